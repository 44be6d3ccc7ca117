/*
 * Replaces each URL span in a TextView's text with a span that, when clicked, hands the link's URL
 * to a Task and runs that task on a new thread. When there is no task, the click falls back to the
 * normal URLSpan behaviour.
 */
package com.telbevio.sdk;

import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public final class ClickableLinkSpan extends URLSpan {
	private URLSpan urlSpan;
	private Task task;

	private ClickableLinkSpan(URLSpan span, Task task) {
		super(span.getURL());
		// The wrapped span is kept so that onClick can read its URL.
		urlSpan = span;
		this.task = task;
	}

	@Override
	public final void onClick(View widget) {
        if (task != null) {
            task.url = urlSpan.getURL();
            // Every span created by one attachClickTask call shares this Task, so url is
            // overwritten on each click before the new thread starts.
            new Thread(task).start();
        } else {
            // Without a task the link opens as a plain URLSpan would open it.
            super.onClick(widget);
        }
	}

    public static void attachClickTask(TextView textView, Task clickTask) {
        try {
            // The cast needs SpannedString text. Any other text type, and any other exception, is
            // swallowed and leaves the view unchanged.
            SpannedString source = (SpannedString) textView.getText();
            SpannableString destination = new SpannableString(source);

            URLSpan[] urls = destination.getSpans(0, destination.length(), URLSpan.class);

            for (URLSpan span : urls) {
                int start = destination.getSpanStart(span);
                int end = destination.getSpanEnd(span);
                destination.removeSpan(span);
                // The new span covers the same start and end as the removed one.
                destination.setSpan(new ClickableLinkSpan(span, clickTask), start, end, 0);
            }

            textView.setText(destination);
        } catch (Exception ignored) {
        }
	}
}
