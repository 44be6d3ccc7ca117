/*
 * Hosts the game and decides when it may start. Init reads game.xml settings, sets up the tools
 * and cloud saves, then either runs the resources manager or loads cloud saves directly. A
 * finished download starts the cloud load, and the first successful cloud load calls startGame,
 * which runs the base class's Init; a failed download or load calls stopGame instead. Each
 * lifecycle event goes to the shared TelvinixTools instance, and intents and activity results also
 * go to the resources manager while it is enabled.
 */
package com.telvinix.integrationactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telvinix.PostCallback;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.resourcesmanager.ResourcesManager;
import com.telvinix.sf.MainActivity;
import com.telvinix.tools.CloudCallback;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class IntegrationActivity extends MainActivity implements IGameActivity, PostCallback
{
	private final String GAME_XML = "game.xml";
    private TelvinixTools mTools = new TelvinixTools(this);
    /**
     * Stays true unless game.xml's download element sets enabled to something other than true, so
     * a download element without that attribute still uses the resources manager.
     */
    private boolean mUseResourceManager = true;
    /**
     * Guards startGame so that repeated cloud-load successes start the game only once.
     */
    private boolean mGameStarted = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mTools.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        mTools.onStart();
    }
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
        mTools.onRestart();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mTools.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        mTools.OnNewIntent(intent);
        if (mUseResourceManager)
        {
        	ResourcesManager.onNewIntent();        	
		}
        super.onNewIntent(intent);       
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	mTools.handleActivityResult(requestCode, resultCode, data);
    	if (mUseResourceManager) 
    	{
    		ResourcesManager.handleActivityResult(requestCode, resultCode, data);
		}
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onDestroy()
    {
        mTools.onDestroy();
        super.onDestroy();
        // Ends the whole process after the tools and the base class have run their teardown, so
        // the next launch starts with fresh static state.
        System.exit(0);

    }
    
    @Override
    protected void onResume()
    {
        mTools.onResume();
        super.onResume();
    }
    
    @Override
    protected void onPause()
    {
        mTools.onPause();
        super.onPause();        
    }
    
    @Override
    protected void onStop()
    {
        mTools.onStop();
        super.onStop();
        
    }
      
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A back press the tools handle is consumed; any other key, or a back press they decline,
        // goes to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mTools.onBackPressed())
        {
        	return true;
        }
        else
        {
        	return super.onKeyDown(keyCode, event);
        }
    }
 
    @Override
    protected void Init()
    {    	
    	try 
    	{
			parseGameXml();
		} 
    	catch (TelvinixException e)
    	{
			// A failure here is only printed, and setup goes on with whatever the override managed
			// to store.
			e.printStackTrace();
		}
    	
        mTools.init();
        // The cast requires GetSaveFiles to return an ArrayList; any other List type would throw
        // ClassCastException.
        mTools.initCloudSaves((ArrayList<String>)GetSaveFiles());
        mTools.setCloudCallback(new CloudCallback() 
        {
			
			@Override
			public void cloudSaveSuccessful() 
			{				
			}
			
			@Override
			public void cloudSaveFailed() 
			{
			}
			
			@Override
			public void cloudLoadSuccessful() 
			{
	            if (!mGameStarted)
	            {
	            	mGameStarted = true;
	            	startGame();
	            }
			}
			
			@Override
			public void cloudLoadFailed() 
			{
				stopGame();				
			}
		});
        
        try 
        {
        	initResourcesManager();
		} 
        catch (TelvinixException e) 
        {
			e.printStackTrace();
			stopGame();
		}
        
        // If initResourcesManager found enabled set to false, it returned early with this flag
        // cleared, so the saves load without any download.
        if (mUseResourceManager)
        {
            startResourcesManager();
		}
        else 
        {
        	mTools.cloudLoad();
		}     
    }
    
    /**
     * Reads the "download" element from game.xml in external files. A missing file, a parse error
     * or no such element throws TelvinixException.
     */
    protected void initResourcesManager() throws TelvinixException
    {
    	DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
    	documentBuilderFactory.setNamespaceAware(true);
    	documentBuilderFactory.setExpandEntityReferences(false);
		DocumentBuilder documentBuilder;        
		try {
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			throw new TelvinixException();
		}
		
		Document document;
        try 
        {        	
        	document = documentBuilder.parse(new File(getExternalFilesDir(), GAME_XML));
        } 
        catch (SAXException e) 
        {
			e.printStackTrace();
			throw new TelvinixException();
		} 
        catch (IOException e) 
        {
			e.printStackTrace();
			throw new TelvinixException();
		}
        
        
		// Takes the document's root element.
		Node root = document.getDocumentElement();
		NodeList nodes = root.getChildNodes();
		
        for (int i = 0; i < nodes.getLength(); i++)
        {
                Node node = nodes.item(i);
                if (node.getNodeName().equals("download"))
                {
                	Node enabledNode = node.getAttributes().getNamedItem("enabled");
                	if (enabledNode != null)
                	{
                		// parseBoolean accepts only "true", ignoring case: enabled="TRUE" gives
                		// true, while "yes" or "1" give false and turn the resources manager off.
                		mUseResourceManager = Boolean.parseBoolean(enabledNode.getNodeValue());
                		if (!mUseResourceManager)
                		{
                			return;
                		}                		
                	}
                	
                	// The device is reported as Tablet or Phone according to Utils.isHdDevice; a
                	// successful download starts the cloud load and a failed one stops the game.
                	ResourcesManager.init(this, node, (Utils.isHdDevice(this) ? "Tablet" : "Phone"), new ResourcesManager.ResourceManagerCallback() 
                	{					
						@Override
						public void downloadSucessfull()
						{
							mTools.cloudLoad();
						}
						
						@Override
						public void downloadFailed()
						{
							stopGame();
						}
					});
                	// Only the first download element is used.
                	return;
                }               
        }
		
        // No "download" section in game.xml
        throw new TelvinixException();
    }
    
    protected void startResourcesManager()
    {
        ResourcesManager.checkResources();
    }
    
    @Override
	public Activity getActivity()
	{
		return this;
	}

	@Override
	public PostCallback getCallback()
	{
		return this;
	}

	@Override
	public void postToMainThread(Runnable runnable)
	{
		post(runnable);
	}

	@Override
	public void postToGameThread(Runnable runnable)
	{
		// If the game thread does not exist yet, the runnable is dropped rather than queued.
		if (this.gameThread != null) 
		{
			gameThread.post(runnable);			
		}
	}
	
	protected void startGame()
	{
		String manufacture = Build.MANUFACTURER;
        String model = Build.MODEL;
		// Both strings must match exactly; other Amazon models keep the default color depth.
		if (manufacture.equals("Amazon") && model.equals("Kindle Fire"))
		{
			setBackBufferColorDepth(24);
		}
		// Runs the base class's initialization that Init held back, then tells the tools the game
		// has begun.
		super.Init();
        mTools.onGameStarted();        
	}
	
	protected TelvinixTools getTelvinixTools()
	{
		return mTools;
	}
	
	protected void setTelvinixTools(TelvinixTools tools)
	{
		mTools = tools;
	}
	
	/**
	 * Empty by default; Init calls it before the tools are initialized, and a TelvinixException it
	 * throws is only printed.
	 */
	protected void parseGameXml() throws TelvinixException {/*OVERRIDE ME*/}
	
	/**
	 * Lists the saves directory with the flag set to true; Init passes the result to the cloud
	 * saves setup.
	 */
	protected List<String> GetSaveFiles() {return Utils.getFilesInDirectory(getSavesFileDir(), true);}
}
