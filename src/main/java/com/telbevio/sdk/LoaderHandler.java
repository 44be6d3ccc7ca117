/*
 * Drives a LanguagePackLoader's steps as messages on the main looper. Message 3 asks
 * UpdatePlayerRequest for the language, 0 sends SetLocaleRequest, and 1 shows a progress dialog
 * and starts the download thread. Messages 2 and 4 save the locale and version and report success,
 * and -1 reports failure. After these three, any dialog is dismissed and the loader thread quits.
 */
package com.telbevio.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LoaderHandler extends Handler
{
	private LanguagePackLoader owner;
	
	LoaderHandler(LanguagePackLoader owner, Looper looper)
	{
		super(looper);
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 0:
			{
				// An empty message carries arg1 0, which keeps the ID given to the loader's
				// constructor.
				if (message.arg1 != 0)
				{
					owner.languageId = message.arg1;
				}
				final SetLocaleRequest request = new SetLocaleRequest();
				request.setLocaleId(owner.languageId);
				request.addListener(new LoaderDownloadListener(owner));
				RequestManager.getInstance().dispatch(request);
				break;
			}
			case 1:
			{
				final Context context = owner.context;
				owner.progressDialog = new ProgressDialog(context);
				owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				final int textResourceId = SdkUtils.getAppResourceId(context, "string", "dialog_downloading_language_pack");
				CharSequence text = context.getText(textResourceId);
				owner.progressDialog.setMessage(text);
				// The dialog is shown only for an Activity context; otherwise it is created but
				// not shown, and it still receives progress.
				if (context instanceof Activity)
				{
					owner.progressDialog.show();
				}

				String url = (String) message.obj;
				// This is the server's version, which case 4 later stores.
				owner.pendingLanguageId = message.arg1;
				LanguagePackDownloadThread thread = new LanguagePackDownloadThread(owner, url, LocaleManager.getInstance().getLocaleFilePath(owner.languageId));
				thread.start();
				break;
			}
			case 2: // no break here
			case 4:
			{
				// Writes storage.txt and sets the manager's current locale and version.
				LocaleManager.getInstance().saveStorageInfo(owner.languageId, owner.pendingLanguageId);

				owner.callbackMessage.arg1 = 0;
				// The target is LocaleManager's handler with what 11, where arg1 0 means ready.
				owner.callbackMessage.sendToTarget();
			}
			case -1:
			{
				// A failure reached directly reports itself; 2 and 4 fall through here after their
				// success was sent.
				if (message.what == -1)
				{
					owner.callbackMessage.arg1 = 1;
					owner.callbackMessage.sendToTarget();
				}
				if (owner.progressDialog != null)
				{
					owner.progressDialog.dismiss();
					owner.progressDialog = null;
				}
				// Stops the loader's own looper; these messages themselves run on the main looper.
				owner.quit();
				break;
			}
			case 3:
			{
				final UpdatePlayerRequest request = new UpdatePlayerRequest();
				request.addListener(new LoaderLanguageIdListener(owner));
				RequestManager.getInstance().dispatch(request);
				break;
			}
			default:
				break;
		}
	}
}
