/*
 * Builds two store links in init, one for this game and one listing other games, chosen by the
 * node's type attribute. sendmail then fills a message template with them and opens an email
 * chooser. The game link uses the app's package name, or for the nook type the string resource
 * named nook_ean. init must run before sendmail, or both links are null when the template is
 * formatted.
 */
package com.telvinix.tellafriend;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;

import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

public class TellAFriendWrapper extends TelvinixWrapper {
	
	private final static String TELL_A_FRIEND_TYPE 		= "type";
	private final static String TELL_A_FRIEND_KINDLE 	= "kindle";
	private final static String TELL_A_FRIEND_WELBEREX 	= "welberex";
	private final static String TELL_A_FRIEND_NOOK		= "nook";
	private final static String NOOK_EAN				= "nook_ean";
	
	private String mLink2Game;
	private String mLink2OtherGames;

	public TellAFriendWrapper(IGameActivity owner, TelvinixTools telvinixTools) {
		super(owner, telvinixTools);
	}
	
	@Override
	public void load() throws TelvinixException { }

	@Override
	public void init(Node node) throws TelvinixException {
		// The package name identifies the game in the kindle and welberex links.
		String game_package = getGameActivity().getActivity().getPackageName();
		final Node typeNode = node.getAttributes().getNamedItem(TELL_A_FRIEND_TYPE);
				
		// Only "kindle", "welberex" or "nook" are accepted; a missing or other type throws.
		if(typeNode != null && typeNode.getNodeValue().equals(TELL_A_FRIEND_KINDLE)) {
			mLink2Game = "http://www.amazon.com/gp/mas/dl/android?p=" + game_package;
			mLink2OtherGames = "http://www.amazon.com/gp/mas/dl/android?p=" + game_package + "&showAll=1";
		} 
		else if(typeNode != null && typeNode.getNodeValue().equals(TELL_A_FRIEND_WELBEREX)) {
			mLink2Game = "https://play.google.com/store/search?q=" + game_package;
			mLink2OtherGames = "https://play.google.com/store/search?q=Example+Games,+Inc.&c=apps";
		}
		else if(typeNode != null && typeNode.getNodeValue().equals(TELL_A_FRIEND_NOOK)) {
			String game_ean = Utils.getStringResource(getGameActivity().getActivity(), NOOK_EAN);
			mLink2Game = "http://www.barnesandnoble.com/s/?store=allproducts&keyword=" + game_ean;
			mLink2OtherGames = "http://www.barnesandnoble.com/s/?store=allproducts&keyword=ExampleGames";
		}
		else {
			throw new TelvinixException();
		}
	}
	
	public void sendmail (String subject, String textToSend) {
		// The template takes the game link as its first format argument and the other-games link
		// as its second, for example "Try %s, more at %s".
		String text = String.format(textToSend, mLink2Game, mLink2OtherGames);

		// init simple email activity
		final Activity activity = getGameActivity().getActivity();
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		// The formatted text is parsed as HTML, so tags in the template become styled text in the
		// mail body.
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
		
		// startActivity is posted to the UI thread, so sendmail can be called from another thread.
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	activity.startActivity(Intent.createChooser(emailIntent, "Email:"));
            }
        });
	}

}
