/*
 * An Android activity that hosts a native game engine. It loads the "game" native library, builds
 * a FrameLayout holding a GameView, and hands that view to a shared GameThread. Lifecycle, key and
 * text-edit events are forwarded to the native side as CAndroidApplication calls posted to that
 * thread. A static self reference lets the static helpers reach the live instance, and UI work is
 * queued on the frame layout. Helper methods also build save, external and expansion-file paths,
 * creating directories where needed.
 */
package com.telvinix.sf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;

public abstract class MainActivity extends Activity
{
    private static final String TAG = "TelvinixEngine";

    /**
     * Set in onCreate and cleared in onDestroy. post and getExpansionFilesDir check it for null,
     * while showTextEdit, the keyboard helpers and getEditedText dereference it directly, so they
     * need a live instance.
     */
    private static MainActivity self = null;

    private GameView gameView = null;

    /**
     * Static, so it is measured once per process and reused by every later instance of the
     * activity.
     */
    public static DisplayMetrics metrics;

    /**
     * Passed to the thread in Init, so setBackBufferColorDepth only takes effect if it runs before
     * Init.
     */
    private int backBufferColorDepth = 32;

    /**
     * Static, so one thread is created per process and survives activity recreation; Init only
     * makes a new one when this is null.
     */
    public static GameThread gameThread;

    private boolean mIsLibraryLoaded = false;

    /**
     * mHasFocus holds the current window focus, and mResume holds whether onResume has run since
     * the last onPause.
     */
    private boolean mHasFocus = true;
    private boolean mResume = true;

    /**
     * Whether the engine is actually running. It guards pause and resume so MediaManager and
     * gameThread never get two pauses or two resumes in a row.
     */
    private boolean mResumed = true;

    private FrameLayout frameLayout;

    //Currently only one global touch handler
    private static TouchHandler touchHandler;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        self = this;

        // The library load must come before Init and before any CAndroidApplication call, because
        // those go through the native library. If loading fails, an error dialog exits the process
        // when dismissed, and onCreate stops here.
        tryLoadLibrary();
        if (!mIsLibraryLoaded)
            return;

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Only the first onCreate in a process fills the metrics; later instances keep that first
        // measurement.
        if (metrics == null) {
            metrics  = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics( metrics );
        }

        // The handler is chosen once per process. Devices above DONUT get MultiTouchEventHandler,
        // and older ones get SingleTouchEventHandler.
        if (touchHandler == null) {
            if (isMultitouchSupported())
                touchHandler = new MultiTouchEventHandler(this);
            else
                touchHandler = new SingleTouchEventHandler();
        }

        // Init must come after the touch handler is chosen, because it passes that handler to both
        // GameView and the thread.
        Init();

        if (CAndroidApplication.isDebugAssembly())
        {
            Log.w(TAG, "WARNING: SF_DEVELOPMENT is enabled!");
            Toast toast = Toast.makeText(this, "WARNING: SF_DEVELOPMENT is enabled!", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else
            Log.i(TAG, "INFO: SF_DEVELOPMENT is disabled.");

        Log.i(TAG, "INFO: Current arch is " + CAndroidApplication.getArchName());

    }

    /**
     * Returns at once if the library is already loaded. Otherwise it catches UnsatisfiedLinkError
     * and any Exception alike, and on failure shows an error dialog that exits the process when
     * dismissed or cancelled.
     */
    protected void tryLoadLibrary()
    {
        if (mIsLibraryLoaded)
            return;

        try
        {
            System.loadLibrary("game");
            mIsLibraryLoaded = true;
        }
        catch (UnsatisfiedLinkError e)
        {
            Log.e("Error", "Your device version is no longer supported");


            mIsLibraryLoaded = false;
        }
        catch (Exception e)
        {
            Log.e("Error", "Your device version is no longer supported");
            mIsLibraryLoaded = false;
        }
        if (!mIsLibraryLoaded)
        {
            onError("Sorry, your device is no longer supported!", true);

        }
    }



    public View getView()
    {
        return frameLayout;
    }

    /**
     * Each call makes a new FrameLayout as the content view and a new GameView inside it. It then
     * hands the view, touch handler and colour depth to the existing or newly created thread.
     */
    protected void Init()
    {
        if (gameThread == null)
            gameThread = new GameThread();


        frameLayout = new FrameLayout(this);
        setContentView(frameLayout);
        gameView = new GameView(this, touchHandler);
        frameLayout.addView(gameView);

        gameThread.onViewCreated(gameView, touchHandler, backBufferColorDepth);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clearing self makes post a no-op and getExpansionFilesDir return an empty string once
        // the activity is gone.
        self = null;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // mResume is cleared first so that a focus gain arriving while paused cannot resume the
        // engine; the mResumed guard makes a repeated onPause do nothing.
        mResume = false;
        if (mResumed)
        {
            mResumed = false;

            if (gameThread != null)
            {
                MediaManager.onPause();
                gameThread.onPause();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        mResume = true;

        // Without window focus, resuming waits until onWindowFocusChanged reports focus.
        if (mHasFocus)
            resume();

    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        mHasFocus = hasFocus;

        // Losing focus only records the flag; pausing happens in onPause alone.
        if (mResume && mHasFocus)
            resume();

    }

    /**
     * Whichever of onResume and focus gain comes second triggers this, and only once. For example,
     * onResume with focus false does nothing; a later focus-true event then resumes MediaManager
     * and the thread.
     */
    private void resume()
    {
        if (!mResumed)
        {
            mResumed = true;

            if (gameThread != null)
            {
                MediaManager.onResume();
                gameThread.onResume();
            }
        }
    }



    /**
     * Starts from the event's Unicode character and swaps listed navigation and edit keys for SF
     * codes; other keys keep their character. For example, DPAD_LEFT becomes 10000 and a plain 'a'
     * stays 97.
     */
    private int ConvertKey(int keyCode, KeyEvent event) {
        Log.e("sf", "ConvertKey " + keyCode);


        int c = event.getUnicodeChar();
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_LEFT:   c = SF_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:  c = SF_RIGHT; break;
            case KeyEvent.KEYCODE_DPAD_UP:     c = SF_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN:   c = SF_DOWN; break;
            case KeyEvent.KEYCODE_MOVE_HOME:   c = SF_HOME; break;
            case KeyEvent.KEYCODE_MOVE_END:    c = SF_END; break;
            case KeyEvent.KEYCODE_PAGE_UP:     c = SF_PGUP; break;
            case KeyEvent.KEYCODE_PAGE_DOWN:   c = SF_PGDOWN; break;
            case KeyEvent.KEYCODE_INSERT:      c = SF_INSERT; break;
            case KeyEvent.KEYCODE_FORWARD_DEL: c = SF_DELETE; break;
            case KeyEvent.KEYCODE_TAB:         c = SF_TAB; break;
            case KeyEvent.KEYCODE_ENTER:       c = SF_RETURN; break;
            case KeyEvent.KEYCODE_SPACE:       c = SF_SPACE; break;
            case KeyEvent.KEYCODE_DEL:         c = SF_BACK; break;
            case KeyEvent.KEYCODE_ESCAPE:      c = SF_ESC; break;
        }

        return c;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // With no thread, every key is swallowed by returning true.
        boolean handled = true;


        if (gameThread == null)
            return handled;

        // Back, menu and search are posted as their own native calls and reported handled, so the
        // system default for them does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            gameThread.post(new Runnable() {
                public void run()    {
                    CAndroidApplication.onBackButton();
                }
            });
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            gameThread.post(new Runnable() {
                public void run()    {
                    CAndroidApplication.onMenuButton();
                }
            });
        }
        else if (keyCode == KeyEvent.KEYCODE_SEARCH)
        {
            gameThread.post(new Runnable() {
                public void run()    {
                    CAndroidApplication.onSearchButton();
                }
            });
        }
        else
        {
            final int key = ConvertKey(keyCode, event);
            gameThread.post(new Runnable() {
                public void run()    {
                    CAndroidApplication.onKeyDown( key);
                }
            });
            // For ordinary keys the platform default decides the return value after the key is
            // already posted to the engine.
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean handled = true;

        if (gameThread == null)
            return handled;

        // Key-up for back, menu and search is consumed with no action, matching their key-down
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

        }  else if (keyCode == KeyEvent.KEYCODE_MENU) {

        }  else if (keyCode == KeyEvent.KEYCODE_SEARCH) {

        }
        else
        {
            final int key = ConvertKey(keyCode, event);
            // The raw character is taken unconverted, so the engine gets the SF code as key-up
            // followed by the plain character via onChar, both in one posted task.
            final int keyUnicode = event.getUnicodeChar();
            gameThread.post(new Runnable() {
                public void run()    {
                    CAndroidApplication.onKeyUp(key);
                    CAndroidApplication.onChar(keyUnicode);
                }
            });

            handled = super.onKeyUp(keyCode, event);
        }


        return handled;
    }

    /**
     * Requests thread exit, then finishes, runs onStop and onDestroy directly, and ends the
     * process with System.exit(0).
     */
    public void stopGame()
    {
        if (gameThread != null)
            gameThread.requestExit();

        finish();
        onStop();
        onDestroy();
        System.exit(0);
    }

    public String getSavesFileDir()
    {
        // The trailing slash lets callers append a file name directly; the directory is created on
        // first use.
        String ret = getFilesDir().getAbsolutePath() + "/saves/";

        File f = new File(ret);
        if (!f.exists())
            f.mkdirs();

        return ret;
    }


    /**
     * Overloads the platform's getExternalFilesDir(String) with no argument. From FROYO on, it
     * uses the app-specific external directory and falls back to internal files when that returns
     * null. Older versions build the conventional Android/data path by hand and create it.
     */
    public File getExternalFilesDir()
    {
       File appFiles = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            appFiles = getExternalFilesDir(null);
            if (appFiles == null) //Try internal storage
                appFiles = getFilesDir();
        } else {
            final String packageName = getPackageName();
            final File externalPath =
                    Environment.getExternalStorageDirectory();
            appFiles = new File(externalPath.getAbsolutePath() + "/Android/data/" +
                    packageName + "/files");
            if (!appFiles.exists()) {
                appFiles.mkdirs();
            }
        }

        return appFiles;
    }

    /**
     * Builds <external storage>/Android/obb/<package>/ and creates it if missing. It returns an
     * empty string when no instance is live.
     */
    public static String getExpansionFilesDir()
    {
        String ret;
        if (self == null)
            ret = "";
        else {
            ret = Environment.getExternalStorageDirectory().toString() +
                "/Android/obb/" + self().getPackageName() + "/";

            File f = new File(ret);
            if (!f.exists())
                f.mkdirs();
        }
        return ret;
    }

    public static String getMainExpansionFileName()
    {
        String result = "";
        String directoryPath = getExpansionFilesDir();

        File directory = new File(directoryPath);

        if (directory.exists() && directory.isDirectory()) {
            // Each match overwrites result, so with several "main." files the one listed last
            // wins; File.list gives no ordering guarantee.
            for (String fileName : directory.list(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.startsWith("main.");
                }
            }))
                result = fileName;
        }

        // Returns the full path, directory plus name, or an empty string when nothing matched.
        if (result.length() > 0)
            return directoryPath + result;
        else
            return "";

    }

    /**
     * Same search as getMainExpansionFileName, but for names starting with "patch.".
     */
    public static String getPatchExpansionFileName()
    {
        String result = "";
        String directoryPath = getExpansionFilesDir();
        File directory = new File(directoryPath);

        if (directory.exists() && directory.isDirectory())
        {
            for (String fileName : directory.list(new FilenameFilter() {
                public boolean accept(File dir, String name)
                {
                    return name.startsWith("patch.");
                }
            }))
            result = fileName;
        }

        if (result.length() > 0)
            return directoryPath + result;
        else
            return "";
    }



    public static boolean isMultitouchSupported()
    {
        // Anything above DONUT, that is API level 5 and up, counts as multitouch-capable.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT;
    }

    /**
     * Queues the runnable on the UI thread through the frame layout. It is silently dropped when
     * there is no live activity or layout yet.
     */
    public static void post(Runnable runnable)
    {
        if (self != null && self.frameLayout != null) {
            synchronized (self.frameLayout) {
                self.frameLayout.post(runnable);
            }
        }
    }

    public static MainActivity self()
    {
        return self;
    }




    /**
     * With okButton true, both OK and cancel finish the activity and exit the process. With false
     * there is no button, and cancelling only finishes the activity.
     */
    public void onError(String message, boolean okButton) {
        if (okButton) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message)
                    .setTitle("Error")
                    .setCancelable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface d) {
                            MainActivity.this.finish();
                            System.exit(0);
                        }
                    })
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                   MainActivity.this.finish();
                   System.exit(0);
               }
           });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message)
                    .setTitle("Error")
                    .setCancelable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface d) {
                            MainActivity.this.finish();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    public void onError(String message) {
        onError(message, false);
    }

    /**
     * Runs on the UI thread; it hides the game view and stacks the video view on top in the
     * FrameLayout, and removeVideoView undoes both in reverse order.
     */
    public void addVideoView(final View view)
    {
        MainActivity.post(new Runnable() {
            public void run() {
                self.gameView.setVisibility(View.INVISIBLE);
                self.frameLayout.addView(view);
            }
        });
    }

    public void removeVideoView(final View view)
    {
        MainActivity.post(new Runnable() {
            public void run() {
                self.frameLayout.removeView(view);
                self.gameView.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void setBackBufferColorDepth(int value)
    {
        // Only 16, 24 and 32 are accepted; any other value, such as 8, is logged and replaced with
        // 32.
        if (value != 16 && value != 24 && value != 32)
        {
            Log.e("sf", "Error value for screen buffer depth");
            value = 32;
        }

        backBufferColorDepth = value;
    }

    protected String getUniqueUserId()
    {
        // Returns the platform's ANDROID_ID string from secure settings.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }


// Keyboard

    private static final int	SF_NONE   =	0;
    /**
     * Engine key codes start at 10000; ConvertKey produces the ones from SF_LEFT through SF_ESC.
     */
    private static final int	SF_LEFT   =	10000;
    private static final int	SF_RIGHT   =	10001;
    private static final int	SF_UP      =	10002;
    private static final int	SF_DOWN    =	10003;
    private static final int	SF_HOME    =	10004;
    private static final int	SF_END     =	10005;
    private static final int	SF_PGUP    =	10006;
    private static final int	SF_PGDOWN  =	10007;
    private static final int	SF_INSERT  =	10008;
    private static final int	SF_DELETE  =	10009;
    private static final int	SF_SPACE   =	10010;
    private static final int	SF_BACK    =	10011;
    private static final int	SF_RETURN  =	10012;
    private static final int	SF_TAB     =	10013;
    private static final int	SF_ESC     =	10014;
    private static final int	SF_F1       =	10015;
    private static final int	SF_F2  =	10016;
    private static final int	SF_F3  =	10017;
    private static final int	SF_F4  =	10018;
    private static final int	SF_F5   =	10019;
    private static final int	SF_F6   =	10020;
    private static final int	SF_F7   =	10021;
    private static final int	SF_F8   =	10022;
    private static final int	SF_F9   =	10023;
    private static final int	SF_F10	=	10024;
    private static final int	SF_F11	=	10025;
    private static final int	SF_F12   	=	10026;
    private static final int	SF_OEM_2   	=	10027;
    private static final int	SF_KEYBOARD_REJECT	=	10028;
    private static final int	SF_MINUS   	=	10029;
    private static final int	SF_PLUS 	=	10030;





    /**
     * Shows a dialog on the UI thread with an EditText prefilled from initialText. OK stores the
     * text in mEditedText before posting onTextEdited(1), so the engine can read it through
     * getEditedText. Cancel posts onTextEdited(0) and leaves the previous text unchanged.
     */
    public static void showTextEdit(final String initialText)
    {

        MainActivity.post(new Runnable() {
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(self);
                final EditText input = new EditText(self);
                input.setText(initialText);
                alert.setView(input);

                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        hideOnScreenKeyboard();
                        self.mEditedText = input.getText().toString();
                        gameThread.post(new Runnable() {
                            public void run()    {
                                CAndroidApplication.onTextEdited(1);
                            }
                        });
                    }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        hideOnScreenKeyboard();
                        gameThread.post(new Runnable() {
                            public void run()    {
                                CAndroidApplication.onTextEdited(0);
                            }
                        });
                    }
                });

                alert.show();
            }
        });
    }

    public static void showOnScreenKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)self.getSystemService(
                INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so calling this while it is shown hides it.
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    public static void hideOnScreenKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)self.getSystemService(
                INPUT_METHOD_SERVICE);
        // Uses the frame layout's window token, so Init must have run for this to find a window.
        imm.hideSoftInputFromWindow(self.getView().getWindowToken(), 0);
    }

    /**
     * Holds the last confirmed dialog text, starting empty; it is written on the UI thread and
     * read through getEditedText.
     */
    private String mEditedText = "";

    public static String getEditedText()
    {
        return self.mEditedText;
    }


}
