/*
 * After normal inflation, replaces the titles and icons of the menu's top-level items with those
 * named in a translation table. The table comes from LocalizedResources, keyed by the menu's
 * resource entry name. Each item is looked up by its own ID's entry name; an entry's name is a
 * string resource for the title and its value a drawable for the icon. Plain Resources or a null
 * table leave the menu as inflated.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Extends {@link MenuInflater} functionality. Provides means to inflate menu from
 * resources and also adjust menu items to work with {@link ResourceEntry}
 *
 */

public final class LocalizedMenuInflater extends MenuInflater
{
	private Context context;
	/**
	 * Set by inflate and read by applyTranslations, so applyTranslations needs an earlier inflate
	 * call.
	 */
	private int menuResourceId;

	public LocalizedMenuInflater(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	public void inflate(int menuResId, Menu menu)
	{
		super.inflate(menuResId, menu);

		this.menuResourceId = menuResId;
		applyTranslations(menu);
	}

	public void applyTranslations(Menu menu)
	{
		ResourceTable translationMap = null;
		Resources resources = this.context.getResources();
		String menuEntryName = resources.getResourceEntryName(this.menuResourceId);
		if (resources instanceof LocalizedResources)
		{
			translationMap = ((LocalizedResources) resources).getMenuTranslations(menuEntryName);
		}
		// without translations the menu keeps the items as inflated from the resources
		if (translationMap == null)
		{
			return;
		}
		else
		{
			String packageName = this.context.getPackageName();
			Resources appResources = this.context.getResources();
			// Submenu items are not visited.
			for (int index = 0; index < menu.size(); ++index)
			{
				MenuItem item = menu.getItem(index);
				String itemEntryName = this.context.getResources().getResourceEntryName(item.getItemId());
				ResourceEntry entry = translationMap.get(itemEntryName);
				if (entry != null)
				{
					if (entry.name != null)
					{
						// getIdentifier returns 0 for an unknown name, and getString(0) then
						// throws Resources.NotFoundException, so every named resource must exist
						// in the app package.
						int strId = appResources.getIdentifier(entry.name, "string", packageName);
						item.setTitle(appResources.getString(strId));
					}
					if (entry.value != null)
					{
						int drawableId = appResources.getIdentifier(entry.value, "drawable", packageName);
						item.setIcon(appResources.getDrawable(drawableId));
					}
				}
			}
		}
	}

}
