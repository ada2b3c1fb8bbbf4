package com.mivorio.dev78910.app80795;

/**
 * Maps each LinkAction ordinal to a switch case number from 1 to 3. Slots that are not set stay 0.
 */
final class LinkActionSwitchMap {

	static final int[] $SwitchMap$com$mivorio$dev78910$app80795$LinkAction;
	
	static {
		$SwitchMap$com$mivorio$dev78910$app80795$LinkAction = new int[LinkAction.values().length];

		// NoSuchFieldError is ignored, so a missing constant leaves its slot at 0 and class
		// initialization still succeeds.
		try {
			$SwitchMap$com$mivorio$dev78910$app80795$LinkAction[LinkAction.SHOW_RSS_CONTENT.ordinal()] = 1;
		} catch (NoSuchFieldError localNoSuchFieldError1) {
		}
		try {
			$SwitchMap$com$mivorio$dev78910$app80795$LinkAction[LinkAction.OPEN_LINK_IN_APP.ordinal()] = 2;
		} catch (NoSuchFieldError localNoSuchFieldError2) {
		}
		try {
			$SwitchMap$com$mivorio$dev78910$app80795$LinkAction[LinkAction.OPEN_LINK_IN_BROWSER.ordinal()] = 3;
		} catch (NoSuchFieldError localNoSuchFieldError3) {
		}
	}
}
