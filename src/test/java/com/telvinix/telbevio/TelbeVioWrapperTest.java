/*
 * Tests that TelbeVioWrapper adds one child to the activity's root view group when shown and takes
 * it away on hide. The top bar's gravity and content type are checked, and showing one name twice
 * must still leave nothing after a single hide.
 */
package com.telvinix.telbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telbevio.sdk.ui.UpdatedLayout;
import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.game.MainActivity;
import com.telvinix.tools.TelvinixTools;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class TelbeVioWrapperTest {

	@Test
	public void barShownAtTopIsAddedToTheGameViewAndHideRemovesIt() throws Exception {
		MainActivity activity = GameOutput.launch("<settings><download enabled=\"false\"/><telbevio/></settings>").get();
		ViewGroup view = (ViewGroup) activity.getView();
		// This baseline is both the child count before show and the index the new child must take,
		// which is why getChildAt(views) reads the shown bar.
		int views = view.getChildCount();
		TelbeVioWrapper telbevio = TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(TelbeVioWrapper.class);
		telbevio.show("points", TelbeVioWrapper.Positions.Top);
		assertEquals(views + 1, view.getChildCount());
		LinearLayout content = (LinearLayout) view.getChildAt(views);
		// Top position means a LinearLayout whose gravity combines TOP with horizontal centering.
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, content.getGravity());
		assertTrue(content.getChildAt(0) instanceof UpdatedLayout);

		telbevio.hide("points");
		assertEquals(views, view.getChildCount());
	}

	@Test
	public void flyerShownTwiceUnderOneNameIsRemovedByHide() throws Exception {
		MainActivity activity = GameOutput.launch("<settings><download enabled=\"false\"/><telbevio/></settings>").get();
		ViewGroup view = (ViewGroup) activity.getView();
		int views = view.getChildCount();
		TelbeVioWrapper telbevio = TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(TelbeVioWrapper.class);
		telbevio.show("card", TelbeVioWrapper.Positions.Flyer);
		// The second show under the same name must not leave an extra child behind, because one
		// hide has to bring the count back to the baseline.
		telbevio.show("card", TelbeVioWrapper.Positions.Flyer);
		telbevio.hide("card");
		assertEquals(views, view.getChildCount());
	}
}
