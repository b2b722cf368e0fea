package com.zallaria.util;

import java.util.ArrayList;

/**
 * This class is a non-checked ArrayList that gets new elements filled up with null
 * when read or set at indexes out of range.
 */
public class ExpandingArrayList extends ArrayList {

	public Object get(int index) {
		expand(index);
		return super.get(index);
	}

	public Object set(int index, Object object) {
		expand(index);
		return super.set(index, object);
	}
	
	/** Expands the array to create space at index <code>index</code> */
	private void expand(int index) {
		// With size 2, get(4) gives n = 2. The loop adds three nulls at indexes 2 to 4, making
		// size 5. A negative index returns early and super throws.
		int n = index - size();
		if (n < 0) return;
		ensureCapacity(index +  1);
		while(n-- >= 0) add(null);
	}

}
