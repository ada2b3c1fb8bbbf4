/*
 * Lets a list take its empty view after its owner has placed it.
 */
package com.mivorio.dev78910.app80795;

import android.view.View;

/**
 * A list that lets its owner decide where its empty view goes, and then takes it itself.
 */
interface EmptyViewHost {
	void setEmptyViewInternal(View emptyView);
}
