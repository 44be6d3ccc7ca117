/*
 * The contract for filter data. It lists categories and tag values and toggles their selection. It
 * takes a sort option with a state array, a range and a tag choice. It returns the selected items
 * along with a combined FilterSelection.
 */
package com.telbevio.sdk;

import java.util.ArrayList;

public interface FilterDataSource {
	public ArrayList<IdentifiedName> getCategories();
	public void setCategorySelected(IdentifiedName category, boolean value);

	public ArrayList<Tag> getValues();
	public void setValueSelected(Tag tag, boolean value); 

	public void setSort(SortOption key, int[] state);
	public void setSelectedRange(Revision selectedRange);
	public void setSelectedTag(Choice selection);

	public ArrayList<IdentifiedName> getSelectedCategories();
	public ArrayList<Tag> getSelectedValues();

	public ArrayList<Revision> getSelectedRanges();
	public ArrayList<Choice> getSelectedTags();

	public FilterSelection getSelection();
}
