/*
 * Connects Amazon GameCircle achievements, leaderboards and Whispersync cloud saves to the game.
 * init turns the XML node's achievements, leaderboards and whispersync attributes into
 * mGameFeatures, which the other methods read, so it must run before them. onResume initializes
 * the client. onServiceReady then stores the client and feature clients; for Whispersync it also
 * fetches the game data map and listens for sync events. Cloud saves go through GameData:
 * cloudSave reads the registered files and stores them as JSON under the developer string
 * "gameData". Whispersync events run onCloudLoaded, which writes the cloud contents back to the
 * files, reports a finished load and closes the wait screen that cloudLoad opened.
 */
package com.telvinix.amazon;

import android.content.Intent;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.whispersync.GameDataMap;
import com.amazon.ags.api.whispersync.WhispersyncEventListener;
import com.amazon.ags.api.whispersync.model.SyncableDeveloperString;
import com.google.gson.Gson;
import com.telvinix.TelvinixException;
import com.telvinix.WaitActivity;
import com.telvinix.diag.Log;
import com.telvinix.tools.CloudSave;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AmazonGameCircleWrapper extends TelvinixWrapper implements CloudSave
{
	private static final String TAG = "TelvinixAmazonGameCircle";

	/**
	 * Null until onServiceReady; onPause, onDestroy and submitLeaderboardScore check it to tell
	 * whether the service has come up.
	 */
	private AmazonGamesClient mAGSClient;
	private AchievementsClient mAchievementsClient;
	private LeaderboardsClient mLeaderboardClient;
	
	private EnumSet<AmazonGamesFeature> mGameFeatures;
	/**
	 * True from the moment cloudLoad opens the wait screen until a Whispersync event or a service
	 * failure reports the load.
	 */
	private boolean mLoadWaiting = false;
	
	public AmazonGameCircleWrapper(IGameActivity gameActivity, TelvinixTools marketingTools)
	{
		super(gameActivity, marketingTools);
	}
	
	@Override
	public void onResume()
	{
		Log.i(TAG, "onResume()");
		super.onResume();
		// Initialization repeats on every resume, paired with the release in onPause; the callback
		// receives the client once the service is ready.
		AmazonGamesClient.initialize(getGameActivity().getActivity(), mAmazonGamesCallback, mGameFeatures);

	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Release and shutdown are called only after the service has delivered a client.
		if (mAGSClient != null)
		{
			AmazonGamesClient.release();
		}
	}
	
	@Override
	public void onDestroy()
	{
		if (mAGSClient != null)
		{
			AmazonGamesClient.shutdown();
		}
		super.onDestroy();
	}
	
	public void setAchievementProgress(String achievement_id, float progress)
	{
		Log.i(TAG, "Submitting score to leaderboard " + achievement_id + ", val = " + String.valueOf(progress));
		// Progress is sent only when Achievements was enabled in init and the service supplied an
		// achievements client; otherwise the call is dropped without notice.
		if (mGameFeatures.contains(AmazonGamesFeature.Achievements) && mAchievementsClient != null)
		{
			final AGResponseHandle<UpdateProgressResponse> handle = 
				mAchievementsClient.updateProgress(achievement_id, progress);
			handle.setCallback(mAchievementResponse);
		}
	}
	
	public void openAchievementsPage()
	{
		Log.i(TAG, "Opening achievements page");
		if (mGameFeatures.contains(AmazonGamesFeature.Achievements) && mAchievementsClient != null)
		{
			// The overlay is opened on the main thread through the activity's PostCallback.
			getGameActivity().getCallback().postToMainThread(new Runnable() 
			{
				public void run() 
				{
					Log.e(TAG, "Opening achievement page");
					mAchievementsClient.showAchievementsOverlay();
				}
			});
		}
	}
	
	public void submitLeaderboardScore(String leaderboard_id, long scoreValue)
	{
		Log.i(TAG, "Submitting score to leaderboard " + leaderboard_id + ", val = " + String.valueOf(scoreValue));
		if (mGameFeatures.contains(AmazonGamesFeature.Leaderboards) && mAGSClient != null)
		{
			final AGResponseHandle<SubmitScoreResponse> handle = 
				mLeaderboardClient.submitScore(leaderboard_id, scoreValue);
			handle.setCallback(mSubmitScoreCallback);
		}
	}
	
	public void openLeaderboardPage()
	{
		Log.i(TAG, "Opening leaderboard page");
		if (mGameFeatures.contains(AmazonGamesFeature.Leaderboards) && mLeaderboardClient != null)
		{
			getGameActivity().getCallback().postToMainThread(new Runnable() 
			{
				public void run() 
				{
					Log.e(TAG, "Opening leaderboard page");
					mLeaderboardClient.showLeaderboardsOverlay();
				}
			});
		}
	}
	
	
	@Override public void load() throws TelvinixException 
	{
	}
	
	/**
	 * Receives the asynchronous result of updateProgress and only logs success or failure.
	 */
	AGResponseCallback<UpdateProgressResponse> mAchievementResponse = 
        new AGResponseCallback<UpdateProgressResponse>() 
	     {
            @Override
            public void onComplete(UpdateProgressResponse result) 
            {
                if (result.isError()) 
                {
                    Log.e(TAG, "Error setting achievement");
                }
                else
                {
                	Log.i(TAG, "Achievement set");
                }
            }
        };
        
	AmazonGamesCallback mAmazonGamesCallback = new AmazonGamesCallback() 
	{
		@Override
		public void onServiceReady(AmazonGamesClient gamesClient) 
		{
			Log.i(TAG, "Service ready");
			// Feature clients are fetched only for features enabled in init, so a disabled
			// feature's client stays null and its calls are skipped.
			mAGSClient = gamesClient;

			if(mGameFeatures.contains(AmazonGamesFeature.Achievements))
				mAchievementsClient = mAGSClient.getAchievementsClient();

			if(mGameFeatures.contains(AmazonGamesFeature.Leaderboards))
				mLeaderboardClient = mAGSClient.getLeaderboardsClient();

			mAGSClient.setPopUpLocation(PopUpLocation.TOP_CENTER);

			if(mGameFeatures.contains(AmazonGamesFeature.Whispersync))
			{
				Log.v(TAG, "try to start Whispersync...");
			    // gameDataMap is set only here: until then cloudSave uploads nothing.
			    gameDataMap = AmazonGamesClient.getWhispersyncClient().getGameData();				//initialize Whispersync
			    // Both a cloud download and a finished upload run onCloudLoaded, so each one
			    // reports a Load result, not only the load that cloudLoad started.
			    AmazonGamesClient.getWhispersyncClient().setWhispersyncEventListener(new WhispersyncEventListener() {
				    @Override
				    //we have new data from cloud: apply
					public void onNewCloudData(){
						onCloudLoaded();
					}
				    @Override
				    //data has been uploaded to cloud
					public void onDataUploadedToCloud(){
						onCloudLoaded();
					}
			    });		
				
			}

		}

		@Override
		public void onServiceNotReady(AmazonGamesStatus status) 
		{
			Log.e(TAG, "Service not ready");
			// No Whispersync event will answer a waiting cloud load: it ends with the local files kept.
			if(mLoadWaiting){
				mLoadWaiting = false;
				WaitActivity.close();
				getTelvinixTools().cloudOperationResult(TelvinixTools.CloudOperations.Load, true);
			}
		}
	};
	
	AGResponseCallback<SubmitScoreResponse> mSubmitScoreCallback = new AGResponseCallback<SubmitScoreResponse>()
	{
		@Override
		public void onComplete(SubmitScoreResponse result) 
		{
			if(result.isError())
			{

			}
		}	
	};
	
	private static final String OPTION_ACHIEVEMENTS = "achievements";
	private static final String OPTION_LEADERBOARDS = "leaderboards";
	private static final String OPTION_WHISPERSYNK = "whispersync";
	
	//cloud saves
	private GameData mGameData;
	private GameDataMap gameDataMap;
	
	/**
	 * Gson writes both public lists of mGameData, filenames and filesData, into one JSON object.
	 */
	private String serializeGameData()
	{
		Gson gson = new Gson();
		return gson.toJson(mGameData);
	}
	private void deserializeGameData(String json){
		Gson gson = new Gson();
		GameData cloudData = gson.fromJson(json, GameData.class);
		// Nothing changes if no files were registered or if the cloud JSON lacks either list.
		if(mGameData == null || mGameData.filenames == null || cloudData == null
				|| cloudData.filenames == null || cloudData.filesData == null)
			return;
		//take cloud contents only for the files registered in initCloudSaves
		List<String> filesData = new ArrayList<String>();
		for(String filename : mGameData.filenames){
			// Files are matched by name, not by position. Registered [a, b] against cloud
			// filenames [b, c] with data [B, C] gives filesData ["", "B"]; the empty entry later
			// leaves file a untouched.
			int index = cloudData.filenames.indexOf(filename);
			if(index >= 0 && index < cloudData.filesData.size() && cloudData.filesData.get(index) != null)
				filesData.add(cloudData.filesData.get(index));
			else
				filesData.add("");
		}
		// The new list has exactly one entry per registered filename, which UnloadFiles relies on.
		mGameData.filesData = filesData;
	}
	
	@Override
	public void init(Node data) throws TelvinixException 
	{
		List<AmazonGamesFeature> features = new ArrayList<AmazonGamesFeature>();

		NamedNodeMap attrs = data.getAttributes();
		Node featureNode = attrs.getNamedItem(OPTION_ACHIEVEMENTS);
		
		// An attribute enables its feature only when its value is exactly "true"; a missing
		// attribute or any other value leaves the feature off.
		if(featureNode != null && featureNode.getNodeValue().equals("true"))
		{
			features.add(AmazonGamesFeature.Achievements);
		}
		
		featureNode = attrs.getNamedItem(OPTION_LEADERBOARDS);
		if(featureNode != null && featureNode.getNodeValue().equals("true"))
		{
			features.add(AmazonGamesFeature.Leaderboards);
		}
		
		featureNode = attrs.getNamedItem(OPTION_WHISPERSYNK);
		if(featureNode != null && featureNode.getNodeValue().equals("true"))
		{
			features.add(AmazonGamesFeature.Whispersync);
		}
		
		// EnumSet.copyOf throws on an empty list: no feature attribute "true" gives an empty set.
		mGameFeatures = features.isEmpty() ? EnumSet.noneOf(AmazonGamesFeature.class) : EnumSet.copyOf(features);
		// Hands this object to TelvinixTools as its CloudSave implementation.
		getTelvinixTools().registerCloudSave(this);
	}
	@Override
	public void cloudLoad() {
		Log.v(TAG,"cloudLoad()");
		// Without Whispersync there is nothing to fetch, so the load is reported as successful at
		// once.
		if(!mGameFeatures.contains(AmazonGamesFeature.Whispersync)){
			Log.v(TAG,"Game features not contatins WhisperSync. Load successful.");
			getTelvinixTools().cloudOperationResult(TelvinixTools.CloudOperations.Load, true);
			return;
		}
		
		//show wait dialog
		Intent intent_ = new Intent (getGameActivity().getActivity(), WaitActivity.class); 
        intent_.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        // The result is reported later by onCloudLoaded, once a Whispersync event arrives, or
        // by onServiceNotReady.
        mLoadWaiting = true;
        getGameActivity().getActivity().startActivity(intent_);
		
	}
	@Override
	public void cloudSave() {
		// Without Whispersync, or before its service is ready, there is nowhere to upload to.
		if(mGameData == null || gameDataMap == null)
			return;
		
		// Files are reread from disk on every save, so the upload holds their current contents; a
		// file that cannot be read contributes an empty string.
		mGameData.readFiles();
		// The upload happens only when there is at least one file and exactly one data entry per
		// file.
		if(mGameData.isSerializible()){
			// The key "gameData" must match the one read in onCloudLoaded.
			SyncableDeveloperString theValue = gameDataMap.getDeveloperString("gameData");
			theValue.setValue(serializeGameData());
		}
		
	}
	@Override
	public void initCloudSaves(List<String> _filepaths) {
		// Replaces any earlier registration; the order of the given paths fixes the order of
		// filesData.
		mGameData = new GameData(_filepaths);
		
	}

	//method for load waiter
	private void onCloudLoaded(){
		// gameDataMap is assigned before the listener that calls this method is registered, so it
		// is non-null here whenever Whispersync is enabled.
		if(mGameFeatures.contains(AmazonGamesFeature.Whispersync)){
			SyncableDeveloperString theValue = gameDataMap.getDeveloperString("gameData");
			//apply data
			if(theValue.getCloudValue() != null && theValue.getCloudValue().length() > 0){
				deserializeGameData(theValue.getCloudValue());
				// Without initCloudSaves there are no registered files to write.
				if(mGameData != null)
					mGameData.UnloadFiles();
			}
			
			if(mLoadWaiting){
				mLoadWaiting = false;
				WaitActivity.close();
			}
			getTelvinixTools().cloudOperationResult(TelvinixTools.CloudOperations.Load, true);
		}
	}
	
}
