/*
 * Opens a newsletter sign-up screen for this game. load stores the product_name string resource,
 * and subscribe posts the sign-up call to the main thread with that name and the host activity.
 * init does nothing, so load is the only step needed before subscribe.
 */
package com.telvinix.newsletter;

import com.welberex_utils.WelberexSubscriber.SubscriberActivity;
import com.telvinix.TelvinixException;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

public class NewsletterWrapper extends TelvinixWrapper
{
    public static final String NEWSLETTER = "newsletter";
    /**
     * Stays empty until load runs, so calling subscribe earlier passes an empty name.
     */
    private String mGameName = "";

    private static final String TAG = "TelvinixNewsletterWrapper";
    private static final String PRODUCT_NAME = "product_name";

    public NewsletterWrapper(IGameActivity activity, TelvinixTools tools)
    {
        super(activity, tools);
    }

    @Override
    public void load() throws TelvinixException 
    {
        mGameName = getStringResource(PRODUCT_NAME);
    }

    @Override
    public void init(Node node) throws TelvinixException
    {
    }

    public void subscribe()
    {
        Log.v(TAG, "Open subscribe window.");
        // The name is read when the Runnable runs, not when subscribe is called.
        getGameActivity().getCallback().postToMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                SubscriberActivity.subscribe(getGameActivity().getActivity(), mGameName);

            }
        });
    }
}
