/*
 * Turns SDK error codes into user-facing text. A static table maps each known code to the name of
 * a string resource, getMessage resolves that name through the app's resources unless the server
 * already supplied a message, and showError displays the result as a short toast.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.util.SparseArray;
import android.widget.Toast;

public final class ErrorMessages {
    
    private static final SparseArray<String> messages = new SparseArray<String>();

    static {
        messages.append(-256, "zee_http_invalid_response");
        messages.append(-257, "zee_malformed_url");
        messages.append(-258, "zee_io_error");
        messages.append(-259, "zee_json_error");
        messages.append(-260, "zee_connection_problem");
        messages.append(-261, "zee_wrong_password");
        messages.append(-262, "zee_wrong_auth");
        messages.append(-268435477, "zee_wrong_email");
        messages.append(-268435479, "zee_wrong_game");
    }
    
    public static String getMessage(final int errorCode, final String serverMessage, final Context context) {
        String message = serverMessage;
        if (message == null) {
            // Codes missing from the table fall back to the zee_code_unknown resource name.
            String key = messages.get(errorCode);
            if (key == null) key = "zee_code_unknown";
            int resId = SdkUtils.getAppResourceId(context, "string", key);
            message = context.getString(resId);
        }
        return message;
    }

    /**
     * Shows an error toast, except for a few codes that are handled silently.
     * @param errorCode zee exception code
     * @param serverMessage retrieved server message or null
     * @param context context to use for resources
     */
    public static void showError(final int errorCode, final String serverMessage, final Context context) {
        // Codes 4097, 4098 and -256 never produce a toast; every other code does, with the server
        // message taking precedence over the resource text.
        boolean silent = errorCode == 4097
                || errorCode == 4098;
        silent = silent || errorCode == -256;
        if (!silent) {
            Toast.makeText(context, getMessage(errorCode, serverMessage, context), Toast.LENGTH_SHORT).show();
        }
    }
    
}
