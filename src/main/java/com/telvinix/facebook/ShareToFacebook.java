/*
 * Wraps the Facebook Android SDK session API so a game can log in, read the user's profile and
 * friends, post statuses, photos and Open Graph objects, and show share and request dialogs. init
 * reads two XML attributes, and only a "sender" value of "true" turns posting on and creates the
 * UiLifecycleHelper; onCreate then builds the SessionTracker that login and logout use. The
 * activity lifecycle hooks forward to the helper, and both helper and tracker report session
 * changes to mStatusCallback, which stores the opened session in mSession and answers waiting
 * login monitors. Graph requests run on new threads, while dialogs and session opens are posted to
 * the main thread through the game activity's callback. Results go back to TelvinixTools with a
 * string request code, or to FacebookCallback with an int code.
 */
package com.telvinix.facebook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookServiceException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.internal.SessionTracker;
import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ShareToFacebook extends TelvinixWrapper {

	public static final String FACEBOOK_LINK = "link";
	/**
	 * Request codes handed back to TelvinixTools onSuccessResponse or onErrorResponse, so the game
	 * can tell which operation finished.
	 */
	public static final String REQUEST_USER_INFO = "get_user_info";
	public static final String REQUEST_LOGIN_CODE = "facebook_login";
	public static final String REQUEST_PUBLISH_PERMISSION_CODE = "publish_permission";
	
	/**
	 * Attribute names read from the configuration node in init.
	 */
	private static final String SENDER_PROPERTY = "sender";
	private static final String LINK = "link";
	private static final String TAG = "TelvinixFacebookWrapper";
	private static final String ID = "id";
	private static final String NAME = "name";
	/**
	 * Keys of the map that getUserInfo reports; ID, NAME and AVATAR_URL are also used per friend
	 * in getFriends.
	 */
	private static final String AVATAR_URL = "avatar_url";
	private static final String USERNAME = "username";
	private static final String BIRTHDAY = "birthday";
	/**
	 * Permission sets used when a request fails with a permission error; PUBLISH_PERMISSION is
	 * also the set checked before photo uploads and Open Graph posts.
	 */
	private static final String[] PUBLISH_PERMISSION = {"publish_actions"};
	private static final String[] GET_FRIENDS_PERMISSION = {"user_friends"};
    private static final String[] BASIC_INFO = {"basic_info"};

	/**
	 * URL that OpenPage opens; it stays empty when the node has no link attribute.
	 */
	private String mLink = "";
	
	/**
	 * Stays null unless init found the sender flag, which is why every lifecycle hook below checks
	 * it before forwarding.
	 */
	private UiLifecycleHelper mHelper = null;

	public ShareToFacebook(IGameActivity gameActivity, TelvinixTools marketingTools) {
		super (gameActivity, marketingTools);
	}
	

	/**
	 * Must run before onCreate, because onCreate reads mIsSender and calls into mHelper.
	 */
	@Override
	public void init(Node node) throws TelvinixException {
	    NamedNodeMap attrs = node.getAttributes();
	    
	    Node sender = attrs.getNamedItem(SENDER_PROPERTY);
	    // Only the exact string "true" turns the wrapper on; a missing attribute or any other
	    // value leaves both flags false and mHelper null, so login reports an error at once and
	    // most sharing calls do nothing.
	    if ((null != sender) && sender.getNodeValue().equals("true")) {
	    	mIsAllowed = true;
	    	mIsSender = true;
	    	mHelper = new UiLifecycleHelper(getGameActivity().getActivity(), mStatusCallback);
	    }
	    
	    Node link = attrs.getNamedItem(LINK);
	    if (link != null) {
	    	mLink = link.getNodeValue();
	    }
	}
	

	@Override
	public void load() throws TelvinixException {
	}


	/**
	 * The helper's onCreate runs first; the tracker is built only for senders, so login and logout
	 * rely on init having set mIsSender.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (mIsSender) {
			mHelper.onCreate(savedInstanceState);
	        // The tracker is not started (false), so it passes on no state changes; with no session
	        // set on it, it returns the active session.
	        mSessionTracker = new SessionTracker(getGameActivity().getActivity(), mStatusCallback, null, false);
		}
	}


	@Override
	public void onResume() {
		if (mHelper != null) mHelper.onResume();
	}


	/**
	 * The helper needs the activity results forwarded to finish SSO logins and to report results
	 * of share-dialog calls it tracks.
	 */
	@Override
	public void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (mHelper != null) mHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (mHelper != null) mHelper.onSaveInstanceState(outState);
	}


	@Override
	public void onPause() {
		if (mHelper != null) mHelper.onPause();
	}


	@Override
	public void onDestroy() {
		if (mHelper != null) mHelper.onDestroy();
	}


	/**
	 * Text that share() with no arguments posts; set only through setMessageText.
	 */
	private String mMessageToPost = "";
	/**
	 * Set by init and by allowPosting; checked by most posting and permission methods, always
	 * together with mIsSender.
	 */
	private boolean mIsAllowed = false;
	/**
	 * Set only in init; false means no helper and no session tracker exist.
	 */
	private boolean mIsSender = false;

	/**
	 * Session used for every Graph request; mStatusCallback sets it on open, share and shareImage
	 * set it from the active session, and a reauthentication error closes and clears it.
	 */
	private Session mSession = null;
	/**
	 * Created in onCreate for senders only; login and logout read it without a null check.
	 */
	private SessionTracker mSessionTracker = null;
	
	/**
	 * Receives share, login and logout notices; mStatusCallback calls it without checking for
	 * null.
	 */
	private FacebookCallback mFacebookCallback = new FacebookCallback();
	
	/**
	 * Login callbacks waiting for the next session open or close; login adds to it and
	 * mStatusCallback empties it.
	 */
	private List<ISessionMonitor> mSessionMonitors = new ArrayList<ISessionMonitor>();
	
	
	
	/**
	 * Reads the SDK's static active session rather than mSession, so the two can differ, for
	 * example right after a reauthentication error nulls mSession.
	 */
	public boolean isLoggedIn() {
		if (Session.getActiveSession() == null || !Session.getActiveSession().isOpened()) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reports the outcome to TelvinixTools under REQUEST_LOGIN_CODE.
	 */
	public void login() {
		login(createDefaulSuccesCallback(REQUEST_LOGIN_CODE), createDefaulErrorCallback(REQUEST_LOGIN_CODE));
	}
	
	/**
	 * Registers the callbacks as a one-shot session monitor before starting the open on the main
	 * thread. onSuccess and onError get a null Response, so callers must not read it. The session
	 * is always opened for publish with publish_actions and user_friends, and with the FRIENDS
	 * audience. Without the sender attribute there is no session tracker, and onError is called at
	 * once.
	 */
	private void login(final Request.Callback onSuccess, final Request.Callback onError) {
		if (!mIsSender) {
			if (onError != null) {
				onError.onCompleted(null);
			}
			return;
		}
		
		// The monitor is registered before the open is posted, so the status change from opening
		// cannot arrive before anyone is listening.
		mSessionMonitors.add(new ISessionMonitor() {
			@Override
			public void onOpened(Session session) {
				if (onSuccess != null){
					onSuccess.onCompleted(null);
				}
			}
			@Override
			public void onClosed(Session session) {
				if (onError != null) {
					onError.onCompleted(null);
				}
			}
		});
		
		Runnable action = new Runnable() {
			@Override
			public void run() {
			    Context context = getGameActivity().getActivity();
			    Session session = mSessionTracker.getSession();
			    
			    // Only a new session can be opened: with none, or one that is opening, open (its token
			    // may have expired) or closed, a default one is created and opened
				if (session == null || (session.getState() != SessionState.CREATED
						&& session.getState() != SessionState.CREATED_TOKEN_LOADED)) {
	                // Clearing the tracker's own session makes it follow the active session again,
	                // which the next lines replace with the new one.
	                mSessionTracker.setSession(null);
	            	session = new Session.Builder(context).setApplicationId(null).build();
					Session.setActiveSession(session);
				}
				
			    Session.OpenRequest openRequest = new Session.OpenRequest(getGameActivity().getActivity());
			    
				if (null != openRequest) {
		            openRequest.setDefaultAudience(SessionDefaultAudience.FRIENDS);
		            openRequest.setPermissions("publish_actions", "user_friends");
		            openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
		            
		            session.openForPublish(openRequest);
			    }
			};
		};
		getGameActivity().getCallback().postToMainThread(action);
	}
	
	
	/**
	 * Does nothing unless the wrapper is a sender and the active session is open; the work runs on
	 * the main thread.
	 */
	public void logout() {
		if (mIsSender) {
			if (isLoggedIn()) {
				getGameActivity().getCallback().postToMainThread(new Runnable() {
					@Override
					public void run() {
						if (mSession != null) {
							mSession.closeAndClearTokenInformation();
						}
                        // The tracker and the static active session are both detached, so the next
                        // login builds a fresh session instead of reusing the closed one.
                        mSessionTracker.setSession(null);
                        Session.setActiveSession(null);
					}
				});

			}
		}
	}


	/**
	 * Runs the request on a new thread with the mSession current at that moment and recovers from
	 * failures before giving up. A permission error asks for the given permissions, an
	 * expired-session error or any error while logged out starts a login, and each recovery that
	 * succeeds runs the whole request again through the repeat callback. Only when recovery fails,
	 * or the error has another category while logged in, does onError get the response or a null
	 * one.
	 */
	public void performSaveRequestAsync(final Request request, final Request.Callback onSuccess, 
			final Request.Callback onError, final String[] permissions) {
		
		// Calls this method again with the same arguments, which installs a fresh callback and
		// executes the same request a second time.
		final Request.Callback repeat = new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				performSaveRequestAsync(request, onSuccess, onError, permissions);
			}
		};

		request.setCallback(new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				Log.d(TAG, "Response: " + (response != null ? response.toString() : "Response is null!"));
				
				// Categories are tested in order, so a permission error is handled by asking for
				// permissions even if the user is also logged out.
				if (response.getError() == null) {
					onSuccess.onCompleted(response);
				} else if (response.getError().getCategory() == FacebookRequestError.Category.PERMISSION) {
					requestPermissions(permissions, repeat, onError);
				} else if (response.getError().getCategory() == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION) {
					login(repeat, onError);
				} else if (!isLoggedIn()) {
					login(repeat, onError);
				} else if (onError != null) {
					onError.onCompleted(response);
				}
			}
		});
		
		// executeAndWait blocks, so it runs off the calling thread; the session is attached inside
		// the thread, so a session opened between the call and the run is the one used.
		new Thread(new Runnable() {
			@Override
			public void run() {
				request.setSession(mSession);
				request.executeAndWait();
			}
		}).start();
	}
	
	
	/**
	 * Ignores the response, so it also accepts the null responses that login and
	 * requestPermissions pass.
	 */
	private final Request.Callback createDefaulErrorCallback(final String code) {
		return new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				Log.d(TAG, "Error is sent!");
				getTelvinixTools().onErrorResponse(code);
			}
		};
	}
	
	/**
	 * Ignores the response and reports only the code, without any data.
	 */
	private final Request.Callback createDefaulSuccesCallback(final String code) {
		return new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				getTelvinixTools().onSuccessResponse(code);
			}
		};
	}
	
	
	/**
	 * Fetches the current user and reports a map of the fields present; a permission error leads
	 * to a request for basic_info before retrying.
	 */
	public void getUserInfo() {
		Request request = Request.newMeRequest(mSession, null);
		Bundle params = new Bundle();
		// picture.type(large) asks for a nested picture object, read later as picture.data.url;
		// e.g. the fields string becomes "id, name, link, birthday, picture.type(large)".
		params.putString("fields", String.format("%s, %s, %s, %s, picture.type(large)", ID, NAME, LINK, BIRTHDAY));
		request.setParameters(params);
		
		Request.Callback callback = new Request.Callback() {
			
			@Override
			public void onCompleted(Response response) {
				Map<String, String> info = new HashMap<String, String>();
				GraphUser user = response.getGraphObjectAs(GraphUser.class);				
				// Only called when the request had no error; if the response holds no user object,
				// neither success nor error is reported.
				if (user != null && response.getError() == null) {
					if (user.getId() != null) {
						info.put(ID, user.getId());
					}
					if (user.getName() != null) { 
						try {
							// Encodes the name with the platform default charset and decodes the
							// bytes as ISO-8859-1; with a UTF-8 default, an "é" of two bytes comes
							// out as two characters.
							info.put(NAME, new String(user.getName().getBytes(), "ISO-8859-1"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					if (user.getLink() != null) {
						info.put(LINK, user.getLink());
					}
					if (user.getUsername() != null) {
						info.put(USERNAME, user.getUsername());
					}
					if (user.getBirthday() != null) {
						info.put(BIRTHDAY, user.getBirthday());
					}
					
					// The avatar URL defaults to empty when the picture path is missing, so
					// AVATAR_URL is always in the reported map.
					String url = "";
					try {
						url = user.getInnerJSONObject().getJSONObject("picture").getJSONObject("data").getString("url");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					info.put(AVATAR_URL, url);

					getTelvinixTools().onSuccessResponse(REQUEST_USER_INFO, info);
				}
			}
		};
		
		performSaveRequestAsync(request, callback, createDefaulErrorCallback(REQUEST_USER_INFO), BASIC_INFO);
	}

	
	/**
	 * Returns null for a null response, a response with no list result or a result with no data;
	 * an empty data array gives an empty list.
	 */
	private List<GraphUser> extractUsersFrom(Response response) {
		List<GraphUser> result = null;
		if (response != null) {
			GraphMultiResult multiResult = response.getGraphObjectAs(GraphMultiResult.class);
			if (multiResult != null) {
				GraphObjectList<GraphObject> data = multiResult.getData();
				if (data != null) {
					result = data.castToListOf(GraphUser.class);		
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Reports a map from friend id to that friend's raw JSON text, re-decoded like the user's
	 * name; an empty friend list still counts as success with an empty map.
	 */
	public void getFriendsAsync(final String code) {
		Request request = Request.newMyFriendsRequest(mSession, null);
		Bundle params = new Bundle();
		params.putString("fields", "id, name, picture.type(large), installed");
		request.setParameters(params);
		
		Request.Callback callback = new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				Map<String, String> friends = new HashMap<String, String>();
				List<GraphUser> users = extractUsersFrom(response);
				// A null list means the response had no data array, which is reported as an error
				// for the same code.
				if (users != null) {
			    	for (GraphUser user : users) {
			    		try {
						   if(user.getId() != null) {
						    	friends.put(user.getId(), new String(user.getInnerJSONObject().toString().getBytes(), "ISO-8859-1"));
						    }
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
			    		Log.d(TAG, "Friend: " + user.toString());
			    	}
			    	getTelvinixTools().onSuccessResponse(code, friends);
				} else {
					getTelvinixTools().onErrorResponse(code);
				}
			}
		};
		
		performSaveRequestAsync(request, callback, createDefaulErrorCallback(code), GET_FRIENDS_PERMISSION);
	}
	
	
	/**
	 * Uses the native share dialog when the Facebook app supports it and otherwise the web feed
	 * dialog with the same six fields; only one recipient can be given.
	 */
	public void shareWithDialog(final String name, final String caption, final String description, 
								final String picture, final String to, final String link) {
		
		Runnable action = new Runnable() {
			@Override
			public void run() {
				// The capability check and the dialog both need the main thread, which is why the
				// whole body runs in a posted runnable.
				if (FacebookDialog.canPresentShareDialog(getGameActivity().getActivity().getApplicationContext(), 
						FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			 
	                ArrayList<String> friends = new ArrayList<String>();
	                friends.add(to);
	                FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
	                		getGameActivity().getActivity())
	                	.setCaption(caption)
	                    .setDescription(description)
	                    .setName(name)
	                    .setPicture(picture)
	                    .setFriends(friends)
	                    .setLink(link)
	                    .build();
	                FacebookDialog.PendingCall call = shareDialog.present();
	                // Tracking the pending call lets the helper match the dialog's result when
	                // handleActivityResult forwards it.
	                if (mHelper != null) mHelper.trackPendingDialogCall(call);
	            } else {
					Bundle params = new Bundle();
					params.putString("name", name);
					params.putString("caption", caption);
					params.putString("description", description);
					params.putString("link", link);
					params.putString("to", to);
					params.putString("picture", picture);
					
					WebDialog feedDialog = (
						new WebDialog.FeedDialogBuilder(getGameActivity().getActivity(),
							Session.getActiveSession(),
							params)
							.setFrom("")
						).build();
					feedDialog.show();
	            }
			}
		};
		getGameActivity().getCallback().postToMainThread(action);
	}

	
	
	/**
	 * Replaces the listener for shares, login and logout.
	 */
	@Deprecated
	public void setFacebookCallback(FacebookCallback facebookCallback) {
		mFacebookCallback = facebookCallback;
	}

	
	@Deprecated
	public void setMessageText(String teaxt) {
		mMessageToPost = teaxt;
	}


	/**
	 * Posts the stored message with code 0.
	 */
	public void share () {
		share(mMessageToPost, 0);
	}
	

	/**
	 * Allows share any string to any user facebook wall.
	 * 
	 * @param text is any string you want to post.
	 * @param code is passed back to the callback when the message is shared.
	 */
	public void share(final String text, final int code) {
		// On the main thread it uses the active session when open; otherwise it builds a new one,
		// opens it for reading and posts once the open succeeds.
		if (mIsSender) {
			if (isPostingAllowed()) {
				Log.e(TAG, "Share message.");
				getGameActivity().getCallback().postToMainThread(new Runnable() {
					@Override
					public void run() {
						// mSession is refreshed from the active session before posting, so a
						// session opened through login is picked up here.
						mSession = Session.getActiveSession();
						if (mSession != null) {
							Log.e(TAG, "Open session. " + mSession.toString());
						}
						
						if (!isLoggedIn()) {
							mSession = new Session.Builder(getGameActivity().getActivity()).build();
							Session.setActiveSession(mSession);
							mSession.openForRead(new Session.OpenRequest(getGameActivity().getActivity())
								.setCallback(new Session.StatusCallback() {
									@Override
									public void call(Session session, SessionState state, Exception exception) {
										Log.e(TAG, "After open callback. Session: " + session.toString());
										if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED) {
											// The callback removes itself before posting, so later
											// state changes such as a token refresh do not post
											// the text again.
											mSession.removeCallback(this);
											postToWall(text, code, false);
										}
									}
								}));
						} else {
							postToWall(text, code, false);
						}
					}
				});
			}
		}
	}
	
	
	/**
	 * Post image to Facebook wall.
	 * 
	 * @param imagePath is full patch to image or it is image url. 
	 * @param message is message you want to add.
	 * @param code is passed back to the callback when the image is shared.
	 * @param isURL is true if the image is url.
	 */
	public void shareImage(final String imagePath, final String message, final int code, final boolean isURL) {
		// Same flow as share, but ends in an upload of a local file or a feed dialog for a URL,
		// chosen by isURL.
		if (mIsSender) {
			if (isPostingAllowed()) {
				Log.e(TAG, "Share. Set text");
				Log.w(TAG, "Path: " + imagePath + " Message: " + message);

				Log.e(TAG, "Share image.");
				getGameActivity().getCallback().postToMainThread(new Runnable() {
					@Override
					public void run() {
						mSession = Session.getActiveSession();
						if (mSession != null) {
							Log.e(TAG, "Open session. " + mSession.toString());
						}
						
						if (!isLoggedIn()) {
							mSession = new Session.Builder(getGameActivity().getActivity()).build();
							Session.setActiveSession(mSession);
							mSession.openForRead(new Session.OpenRequest(getGameActivity().getActivity())
								.setCallback(new Session.StatusCallback() {
									@Override
									public void call(Session session, SessionState state, Exception exception) {
										Log.e(TAG, "After open callback. Session: " + session.toString());
										if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED) {
											mSession.removeCallback(this);
											if (isURL) {
												publishPhotoURL(imagePath, message, code, false);
											} else {
												publishPhoto(imagePath, message, code, false);
											}
										}
									}
								}));
						} else if (isURL) {
							publishPhotoURL(imagePath, message, code, false);
						} else {
							publishPhoto(imagePath, message, code, false);
						}
					}
				});
			}
		}
	}


	/**
	 * Shows a feed dialog with the URL as its picture rather than uploading the image.
	 */
	public void shareImageWithURL(String imageURL, String message, int code) {
		shareImage(imageURL, message, code, true);
	}

	public void shareImage(String imagePath, String message, int code) {
		shareImage(imagePath, message, code, false);
	};

	
	/**
	 * Passing false allows one recovery attempt after an error; the recovery paths call back with
	 * true.
	 */
	public void postToWall(String message, int code, boolean preventInfiniteLoop) {
		if (mIsSender && isPostingAllowed()) {
			PostToWallRunnable runnable = new PostToWallRunnable(message, code, preventInfiniteLoop);
			getGameActivity().getCallback().postToMainThread(runnable);
		}
	};
	
	
	
	/**
	 * Posts a status update from a worker thread; the main-thread runnable does not wait for it.
	 * When preventInfiniteLoop is true, any error ends the attempt silently, which limits recovery
	 * to one try. When it is false, an expired session restarts share() from scratch and a
	 * permission error requests publish_actions before posting once more with the flag set.
	 */
	private class PostToWallRunnable implements Runnable {
		/**
		 * Values handed back to share or postToWall when an error is recovered.
		 */
		private String message;
		private int code;
		boolean preventInfiniteLoop = false;
		
		public PostToWallRunnable(String message, int code, boolean preventInfiniteLoop) {
			this.message = message;
			this.code = code;
			this.preventInfiniteLoop = preventInfiniteLoop;
		}
		
		@Override
		public void run() {
			Log.d(TAG, "Try to post on the wall");
			// With no session nothing is posted and no callback is made.
			if (mSession != null) {
				Log.d(TAG, "Session: " + mSession.toString());
				Thread th = new Thread(new Runnable() {
					@Override
					public void run() {
						Request request = Request.newStatusUpdateRequest(mSession, message, new Request.Callback() {
							
							@Override
							public void onCompleted(Response response) {
								Log.d(TAG, "Response: " + response.toString());
									FacebookRequestError error = response.getError();
									if (error == null) {
										
									} else {
										if (preventInfiniteLoop) return;

										// Closing the session and clearing mSession makes share()
										// open a new session and post again with recovery allowed.
										if (error.getCategory() == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION) {
											mSession.close();
											mSession = null;

											share(message, code);
											return;
										} else if (error.getCategory() == FacebookRequestError.Category.PERMISSION) {
											
											Log.d(TAG, "Try to get new permissons");
								  
											// Asks only for publish_actions, whatever other
											// permission may have been missing.
											Session.NewPermissionsRequest request = new Session.NewPermissionsRequest(
													getGameActivity().getActivity(), 
													new ArrayList<String>(Arrays.asList(PUBLISH_PERMISSION)));
											Session.StatusCallback callback = new Session.StatusCallback() {
												
												@Override
												public void call(Session session, SessionState state,
														Exception exception) {
													Log.d(TAG, "Request callback: " + session.toString());
													mSession.removeCallback(this);
													postToWall(message, code, true);
												}
											};
											// The callback is added before the request so its
											// result is not missed; it then posts again with the
											// flag set, whatever state it receives, so a refused
											// permission ends after one more failing post.
											mSession.addCallback(callback);
											mSession.requestNewPublishPermissions(request);
											return;
										}
									}

									// An error category that cannot be recovered is not reported
									// as shared.
									if (error == null && mFacebookCallback != null) {
										mFacebookCallback.onMessageShared(code, getTelvinixTools().getId());}
							}
						});
						request.executeAndWait();
					}
				});
				th.start();
			}
		}
	};

	
	/**
	 * Copies each property into a new Open Graph object and posts it to the given Graph path; the
	 * response is only logged and nothing is reported to the game.
	 */
	public void shareGraph(final String path, final Map<String, String> properties) {
		if (mIsSender && isPostingAllowed()) {
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					// The type is passed as null, so the object gets its type only from the
					// properties copied in below.
					OpenGraphObject postMsg = OpenGraphObject.Factory.createForPost(null);
					for (Map.Entry<String, String> property : properties.entrySet()) {
						postMsg.setProperty(property.getKey(), property.getValue());
					}
					Request request = Request.newPostRequest(mSession, path, postMsg, new Request.Callback() {
						
						@Override
						public void onCompleted(Response response) {
							
							Log.d(TAG, "Response: " + response.toString());
						}
					});
					
					request.executeAsync();
				}
			});
		}
	}
	
	
	/**
	 * Creates an Open Graph object, then posts an action pointing at it, both through
	 * performSaveRequestAsync with PUBLISH_PERMISSION. Success is reported only after the action
	 * post; a failure in either step goes to the same error callback.
	 */
	public void postObjectWithAction(String code, String appScheme, final String objectId, String actionId, String title,
			String imageUrl, String url, String description, boolean toStream, Map<String, String> properties) {

		Log.d(TAG, String.format("Request code: '%s'. Post object '%s' for scheme '%s' with action '%s'. Title is '%s'", 
				code, objectId, appScheme, actionId, title));
		
		// Types are namespaced by the app scheme: scheme "game", objectId "level" and actionId
		// "complete" give the type "game:level" and the action "game:complete".
		String type = new StringBuilder(appScheme).append(":").append(objectId).toString();
		String action = new StringBuilder(appScheme).append(":").append(actionId).toString();

		final OpenGraphObject og = OpenGraphObject.Factory.createForPost(OpenGraphObject.class, type, title, imageUrl, url, description);
		

		for (Map.Entry<String, String> property : properties.entrySet()) {
			og.setProperty(property.getKey(), property.getValue());
		}
		
		final OpenGraphAction acAction = OpenGraphAction.Factory.createForPost(action);

		// toStream becomes the fb:explicitly_shared flag of the action.
		acAction.setProperty("fb:explicitly_shared", toStream);

		final Request.Callback onError = createDefaulErrorCallback(code);
		final Request.Callback onSuccess = new Request.Callback() {
			@Override
			public void onCompleted(
					Response response) {

				// The new object's id is stored on the action under the objectId name, e.g.
				// "level" = the returned id; if the id cannot be read, the action is still posted
				// without that property.
				String idOfOpenGraphObject = null;
				try {
					idOfOpenGraphObject = response.getGraphObject().getInnerJSONObject().getString("id");
					Log.d(TAG, "Got id for OG: " + idOfOpenGraphObject);
					acAction.setProperty(objectId, idOfOpenGraphObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				performSaveRequestAsync(
						Request.newPostOpenGraphActionRequest(mSession, acAction, null),
						createDefaulSuccesCallback(code),
						onError, PUBLISH_PERMISSION);
			}
		};
		
		// The object request runs first; the action request is built only inside its success
		// callback, once the id exists.
		final Request request = Request.newPostOpenGraphObjectRequest(mSession, og, null);
		request.setBatchEntryName("createObject");
		performSaveRequestAsync(request, onSuccess, onError, PUBLISH_PERMISSION);
	}
	
	
	/**
	 * Adds the caller's callback before asking for publish permissions; that callback has to
	 * remove itself, as the one built in requestPublishPermissionForPhoto does.
	 */
	private void requestPublishPermission(final String[] permissions, final Session.StatusCallback callback) {
		if (mIsSender) {
			if (isPostingAllowed()) {
				Log.d(TAG, "Try to get new permissons");
	  
				Session.NewPermissionsRequest request = new Session.NewPermissionsRequest(
						getGameActivity().getActivity(), 
						new ArrayList<String>(Arrays.asList(permissions)));
				mSession.addCallback(callback);
				mSession.requestNewPublishPermissions(request);
			}
		}
	}
	
	/**
	 * Same as requestPublishPermission, but asks for read permissions.
	 */
	private void requestReadPermission(final String[] permissions, final Session.StatusCallback callback) {
		if (mIsSender) {
			if (isPostingAllowed()) {
				Log.d(TAG, "Try to get new permissons");
	  
				Session.NewPermissionsRequest request = new Session.NewPermissionsRequest(
						getGameActivity().getActivity(), 
						new ArrayList<String>(Arrays.asList(permissions)));
				mSession.addCallback(callback);
				mSession.requestNewReadPermissions(request);
			}
		}
	}
	
	/**
	 * After the permission flow ends, in any state, it retries the upload with the caller's flag;
	 * both callers pass true, so the retry cannot ask again.
	 */
	private void requestPublishPermissionForPhoto(final String imagePath, final String message, final int code, final boolean preventInfiniteLoop) {
		if (mIsSender) {
			if (isPostingAllowed()) {
				Session.StatusCallback callback = new Session.StatusCallback() {
					@Override
					public void call(Session session, SessionState state, Exception exception) {
						Log.d(TAG, "Request photo callback: " + session.toString());
						mSession.removeCallback(this);
						publishPhoto(imagePath, message, code, preventInfiniteLoop);
					}
				};
				requestPublishPermission(PUBLISH_PERMISSION, callback);
			}
		}
	}

	
	/**
	 * Runs on a new thread and asks for publish permissions when any name is one, else for read
	 * permissions such as user_friends. Success is judged by checking every requested permission
	 * afterwards, not by the state the callback receives, and is told once. When no usable session
	 * exists, onError is called at once with a null response.
	 */
	public void requestPermissions(final String[] permissions, final Request.Callback onSuccess, final Request.Callback onError) {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The session must exist and not be closed; otherwise the request is skipped and
				// onError runs on this new thread.
				if (mIsSender && isPostingAllowed() && mSession != null && !mSession.isClosed()) {
					Log.d(TAG, "Try to get new permissons");
					Session.NewPermissionsRequest request = new Session.NewPermissionsRequest(
							getGameActivity().getActivity(), 
							new ArrayList<String>(Arrays.asList(permissions)));
					
					Session.StatusCallback callback = new Session.StatusCallback() {
						@Override
						public void call(Session session, SessionState state, Exception exception) {
							// Removed first, so later session changes do not answer again.
							session.removeCallback(this);
							if (checkPermissions(permissions)) {
								onSuccess.onCompleted(null);
							} else {
								onError.onCompleted(null);
							}
						}
					};
					// One publish name makes the whole set a publish request, e.g.
					// {"publish_actions", "user_friends"} goes through
					// requestNewPublishPermissions.
					boolean publish = false;
					for (String permission : permissions) {
						publish |= Session.isPublishPermission(permission);
					}
					mSession.addCallback(callback);
					if (publish) {
						mSession.requestNewPublishPermissions(request);
					} else {
						mSession.requestNewReadPermissions(request);
					}
				} else {
					onError.onCompleted(null);
				}
			}
		}).start();

	}
	
	/**
	 * Reports the outcome to TelvinixTools under the given code.
	 */
	public void requestPermissions(final String[] permissions, final String code) {
		requestPermissions(permissions, createDefaulSuccesCallback(code), createDefaulErrorCallback(code));
	}
	
	public void requestPublishPermission() {
		requestPermissions(PUBLISH_PERMISSION, REQUEST_PUBLISH_PERMISSION_CODE);
	}
	
	
	public boolean checkPublishPermishion() {
		return checkPermissions(PUBLISH_PERMISSION);
	}
	
	/**
	 * Returns false when the wrapper is not a sender, posting is off or there is no session;
	 * otherwise every requested name must be in the session's granted list, so an empty array
	 * gives true.
	 */
	private boolean checkPermissions(final String[] permissions) {
		if (mIsSender) {
			if (isPostingAllowed()) {
				if (mSession != null) {
					List<String> sessionPermissions = mSession.getPermissions();
					Log.d(TAG, "Permissions: " + sessionPermissions.toString());
					// Stops at the first name not granted; the loop logs each name it checks.
					for (int i = 0; i < permissions.length; i++) {
						Log.d(TAG, "Check for permission: " + permissions[i] + ".");
						if (!sessionPermissions.contains(permissions[i])) {
							return false;
						}
						Log.d(TAG, "Check for permission: " + permissions[i] + ". Success!");
					}
					return true;
				} else {
					Log.e(TAG, "Facebook session is null, can't get permissions!");
				}
			}
		}
		return false;
	}
	
	/**
	 * Loads the bitmap on the calling thread, then checks permissions on the main thread and
	 * uploads on a new thread with the message as the photo's text.
	 */
	private void publishPhoto(final String imagePath, final String message, final int code, final boolean preventInfiniteLoop) {
		if (mIsSender && isPostingAllowed()) {
			
			final Bitmap image = Utils.getImageBitmap(imagePath, getGameActivity().getActivity().getApplicationContext());

			// An image that cannot be loaded falls back to posting only the message as a status.
			if(image == null) {
				share(message, code);
				return;				
			}
			
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
						if (mSession != null) {
							// When mSession is null the check is skipped and the upload goes ahead
							// with no session.
							if (!checkPermissions(PUBLISH_PERMISSION)) {
								if (!preventInfiniteLoop) 
									requestPublishPermissionForPhoto(imagePath, message, code, true);
								return;
							}
						}
						
						Thread th = new Thread(new Runnable() {
							@Override
							public void run() {
							// Upload errors are handled like status errors: with the flag set they
							// end silently, otherwise one recovery is tried.
							Request request = Request.newUploadPhotoRequest(mSession, image, new Request.Callback() {
								@Override
								public void onCompleted(Response response) {
									Log.d(TAG, "Response: " + response.toString());
										FacebookRequestError error = response.getError();
										if (error == null) {
										} else {
											if (preventInfiniteLoop) return;
											
											// Restarts shareImage with a local path, which opens a
											// new session before uploading again.
											if (error.getCategory() == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION) {
												mSession.close();
												mSession = null;

												shareImage(imagePath, message, code);
												return;
											} else if (error.getCategory() == FacebookRequestError.Category.PERMISSION) {
												requestPublishPermissionForPhoto(imagePath, message, code, true);
												return;
											}
										}
	
										if (error == null && mFacebookCallback != null) {
											    mFacebookCallback.onMessageShared(code, getTelvinixTools().getId());
											}
									}
								}
							);
							Bundle params = request.getParameters();
							params.putString("message", message);
							request.executeAndWait();
							}
						});
						th.start();
					}
				});
		}
	}

	
	/**
	 * Shows a feed dialog that links to the app's store page with the image URL as its picture,
	 * instead of posting through the Graph API.
	 */
	private void publishPhotoURL(final String imageURL, final String message, final int code, final boolean preventInfiniteLoop) {
		if (mIsSender && isPostingAllowed()) {
			
			Log.w(TAG, message);
			Log.w(TAG, imageURL);
									
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {

					  Log.d("FACEBOOK", "Post to Facebook!");

	
					  Bundle params = new Bundle();
					  params.putString("name", message);
					  params.putString("caption", message);
					  params.putString("description", "Example Studio");
					  // The link is built from the package name, e.g. "com.example.game" gives the
					  // store page URL ending in "id=com.example.game".
					  params.putString("link", "https://play.google.com/store/apps/details?id=" + getGameActivity().getActivity().getPackageName());
					  params.putString("picture", imageURL);

					  // The share is reported only when the dialog completes without an error.
					  WebDialog feedDialog = (
					      new WebDialog.FeedDialogBuilder(getGameActivity().getActivity(),
					          Session.getActiveSession(),
					          params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {

							@Override
							public void onComplete(Bundle values, FacebookException error) {
								if(error == null) {
									if (mFacebookCallback != null) {
									    mFacebookCallback.onMessageShared(code, getTelvinixTools().getId());
									}
								}
								
							}
					  }).build();
					  feedDialog.show();	
									
					}
				});
		}
	}

	
	/**
	 * Get the user's friends.
	 * 
	 * @deprecated Use getFriendsAsync() instead.
	 * @return Array of maps with friend info.
	 */
	@Deprecated
	public Object[] getFriends() {
		// The list is filled by the request callback and returned as an Object array of maps.
		final List<HashMap<String, String>> friends = new ArrayList<HashMap<String, String>>();

		if (mIsSender) {
			// login() only starts an open on the main thread and returns, so the request below
			// runs with whatever mSession holds now.
			if (!isLoggedIn()) {
				login();
			}

			final Request request = Request.newMyFriendsRequest(mSession, new Request.GraphUserListCallback() {
				
				@Override
				public void onCompleted(List<GraphUser> users, Response response) {
					Log.d(TAG, response.toString());
					if (users != null && response.getError() == null) {
						Log.d(TAG, "Friends count: " + users.toString());
				    	for (GraphUser user : users) {
				    		HashMap<String, String> info = new HashMap<String, String>();
				    		
						    if(user.getId() != null) {
						    	info.put(ID, user.getId());
						    	
						    	String url = "";
								try {
									// Avatar and installed flag are read together; a friend with
									// no installed field still gets AVATAR_URL but no installed
									// entry.
									url = user.getInnerJSONObject().getJSONObject("picture").getJSONObject("data").getString("url");
							    	info.put(AVATAR_URL, url);
							    	info.put("installed", String.valueOf(user.getInnerJSONObject().getBoolean("installed")));
								} catch (JSONException e1) {}
						    }
						    
						    if (null != user.getName()) {
						    	info.put(NAME, user.getName());
						    }
						    
				    		friends.add(info);
				    		Log.d(TAG, "Friend: " + user.toString());
				    	}
					}
				}
			});
			Bundle params = new Bundle();
			params.putString("fields", "id, name, picture.type(large), installed");
			request.setParameters(params);
			
		    // The caller's thread waits on join; an interrupt ends the wait and returns whatever
		    // has been collected.
		    Thread th = new Thread(new Runnable() {
				@Override
				public void run() {
					Request.executeAndWait(request);
				}
		    });
		    th.start();
		    try {
				th.join();
			} catch (InterruptedException e) {}
		}

		return friends.toArray();
	}

	
	
	/**
	 * Shows the app-requests dialog, logging in first when needed and calling itself again once
	 * the session opens; login failures are not reported, as its error callback is null.
	 */
	public void sendRequests(final String code, final String message, final String title) {
		final Request.Callback retry = new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				sendRequests(code, message, title);
			}
		};
		
		if (!isLoggedIn()) {
			login(retry , null);
		} else {
			final WebDialog.OnCompleteListener success = new WebDialog.OnCompleteListener() {
				
				@Override
				public void onComplete(Bundle values, FacebookException error) {

					// A dialog closed without sending has no error and no request id, so nothing
					// is reported.
					if (error == null && values.getString("request") != null) {
						Log.d(TAG, "Sent request: " + values.toString());
						HashMap<String, String> recipients = new HashMap<String, String>();
						
						// Recipients come back as numbered keys; two recipients give "to[0]" and
						// "to[1]", the loop stops at the missing "to[2]", and each id maps to
						// "{}".
						int i = 0;
						String rec = values.getString("to[0]");
						while (rec != null) {
							recipients.put(rec, "{}");
							i++;
							rec = values.getString("to[" + i + "]");
						}
						
						getTelvinixTools().onSuccessResponse(code, recipients);
					} else if (error != null)  {
						Log.d(TAG, "Sent request: " + error.toString());
						
			            // Only an expired-session error from the service leads to a logout and a
			            // new login that reopens the dialog; every other error is reported for the
			            // code.
			            if (error instanceof FacebookServiceException) {
			                FacebookRequestError requestError = ((FacebookServiceException) error).getRequestError();
			    			if (requestError.getCategory() == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION) {
			    				logout();
			    				login(retry , null);
			    				return;
			    			}
			            }
						
						getTelvinixTools().onErrorResponse(code);
					}
				}
			};
			
			Runnable action = new Runnable() {
				
				@Override
				public void run() {
					WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(getGameActivity().getActivity(), 
							Session.getActiveSession()))
							.setOnCompleteListener(success)
							.setTitle(title)
							.setMessage(message)
							.build();
					// Showing the dialog while it cannot take focus, then setting the immersive
					// flags on its decor view before clearing the flag, keeps the dialog from
					// bringing back the system bars the game hides.
					requestsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 
				               WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

					requestsDialog.show();

					// Immersive sticky mode needs API level 19 (KITKAT), so older devices show the
					// dialog with the default system bars.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						requestsDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
				                | View.SYSTEM_UI_FLAG_FULLSCREEN);
					}
					requestsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				}
			};
			getGameActivity().getCallback().postToMainThread(action);
		}
	}
	
	
	/**
	 * Tells whether posting is allowed.
	 * 
	 * @return true if posting is allowed.
	 */
	public boolean isPostingAllowed() {
		// Only half of the gate: the posting methods also require mIsSender, which only init can
		// set.
		return mIsAllowed;
	}
	

	
	/**
	 * Allow post on facebook.
	 * 
	 * @param isAllowed true to allow posting.
	 */
	public void allowPosting(boolean isAllowed) {
		// Turning posting on does not create the helper or tracker, so a wrapper without the
		// sender flag still does not post.
		mIsAllowed = isAllowed;
	}

	
	
	/**
	 * Shared session listener for the lifecycle helper and the session tracker. On open it stores
	 * the session in mSession and on close it leaves mSession as it was. Each pending
	 * ISessionMonitor gets exactly one call, either onOpened or onClosed, and the list is then
	 * cleared. A login() caller is therefore notified at most once, on the next open, or close of
	 * the active session, after it registered. Intermediate states such as OPENING reach neither
	 * branch.
	 */
	private Session.StatusCallback mStatusCallback = new Session.StatusCallback() {

		@Override
		public void call(final Session session, SessionState state, Exception exception) {
			Log.v(TAG, "UI helper callback. Session: " + session.toString());
			
			if (session.isOpened()) {
				mSession = session;
				
				for (ISessionMonitor monitor : mSessionMonitors) {
					monitor.onOpened(mSession);
				}
				mSessionMonitors.clear();
				Map<String, String> info = new HashMap<String, String>();
				// The login notice always carries an empty map.
				mFacebookCallback.onLoginSuccessful(info, getTelvinixTools().getId());
			} else if (session.isClosed()) {
				
				// A session logged out before a login may report its close after that login began;
				// only the active session's close ends the waiting logins.
				if (session == Session.getActiveSession()) {
					for (ISessionMonitor monitor : mSessionMonitors) {
						monitor.onClosed(session);
					}
					mSessionMonitors.clear();
				}
				// The logout notice goes out for any closed session, active or not.
				mFacebookCallback.onLogoutSuccessful(getTelvinixTools().getId());
			}
		}

	};


	
	
	/**
	 * Opens the link from the configuration node through TelvinixTools; with no link attribute the
	 * URL is empty.
	 */
	public void OpenPage() {
	   getTelvinixTools().openURL(mLink);
	}	
}
