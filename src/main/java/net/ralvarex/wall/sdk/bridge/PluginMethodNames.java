/*
 * Holds a fixed table of method-name strings, reached through one lazily created shared instance,
 * next to a static accessor for a fully qualified class name. The names cover activity lifecycle
 * hooks, showing offers, reading, spending and awarding points, user parameters, ad source and
 * effect requests, sign-in effects, project group, version and feedback. The fields are private
 * and have no setters here, so every instance reports the same names. A caller takes the class
 * name from getPluginClassName and a method name from the instance; the file itself never loads a
 * class or calls a method.
 */
package net.ralvarex.wall.sdk.bridge;

import java.io.Serializable;

public final class PluginMethodNames implements Serializable {	
	
	/**
	 * Synchronized on the class, so threads that race on the first call still create only one
	 * object, and later calls return that cached object.
	 */
	public static final synchronized PluginMethodNames getInstance() {
		if (PluginMethodNames.instance == null) {
			PluginMethodNames.instance = new PluginMethodNames();
		}
		return PluginMethodNames.instance;
	}
	
	// Fully qualified name of the plug-in wall class, built from a char array.
	public static String getPluginClassName() {
		// Each call builds a new String from a new array, so compare the result with equals rather
		// than ==.
		return String.valueOf(new char[] {'n', 'e', 't','.', 'm', 'i', 'i', 'd', 'i', '.', 'w', 'a', 'l', 'l', '.', 's', 'd', 'k', '.', 'P', 'l', 'u', 'g', 'I', 'n', 'W', 'a', 'l', 'l'});
	}
	
	public final String getActivityOnCreateMethodName() {
		return this.activityOnCreateMethodName;
	}
	
	public final String getActivityOnRestoreInstanceStateMethodName() {
		return this.activityOnRestoreInstanceStateMethodName;
	}
	
	public final String getActivityOnSaveInstanceStateMethodName() {
		return this.activityOnSaveInstanceStateMethodName;
	}
	
	public final String getActivityOnKeyDownMethodName() {
		return this.activityOnKeyDownMethodName;
	}
	
	public final String getActivityOnDestroyMethodName() {
		return this.activityOnDestroyMethodName;
	}
	
	public final String getActivityOnRestartMethodName() {
		return this.activityOnRestartMethodName;
	}
	
	public final String getShowAppOffersMethodName() {
		return this.showAppOffersMethodName;
	}
	
	/**
	 * The getter is named after the field, so it returns the text "getPoints", the name of the
	 * balance query, and never a points value.
	 */
	public final String getPointsMethodName() {
		return this.pointsMethodName;
	}
	
	public final String getSpendPointsMethodName() {
		return this.spendPointsMethodName;
	}
	
	public final String getAwardPointsMethodName() {
		return this.awardPointsMethodName;
	}
	
	public final String getSetUserParamMethodName() {
		return this.setUserParamMethodName;
	}
		
	public final String getRequestAdSourceMethodName() {
		return this.requestAdSourceMethodName;
	}
	
	public final String getRequestAdSourceListMethodName() {
		return this.requestAdSourceListMethodName;
	}
	
	public final String getRequestAdEffectMethodName() {
		return this.requestAdEffectMethodName;
	}
	
	public final String getSetEarnPointsListenerMethodName() {
		return this.setEarnPointsListenerMethodName;
	}
	
	public final String getRequestAppSignInEffectMethodName() {
		return this.requestAppSignInEffectMethodName;
	}
	
	public final String getSetProjectGroupMethodName() {
		return this.setProjectGroupMethodName;
	}
	
	public final String getSetVersionMethodName() {
		return this.setVersionMethodName;
	}
	
	public final String getFeedbackMethodName() {
		return this.feedbackMethodName;
	}
	
    /**
     * Stays null until the first getInstance call fills it.
     */
    private static PluginMethodNames instance = null;
    
	/**
	 * Each value is the exact name to look up, so editing one changes which method name callers
	 * receive.
	 */
	private String activityOnCreateMethodName = "activity_onCreate";	
	private String activityOnRestoreInstanceStateMethodName = "activity_onRestoreInstanceState";
	private String activityOnSaveInstanceStateMethodName = "activity_onSaveInstanceState";
	private String activityOnKeyDownMethodName = "activity_onKeyDown";
	private String activityOnDestroyMethodName = "activity_onDestroy";
	private String activityOnRestartMethodName = "activity_onRestart";
	private String showAppOffersMethodName = "showAppOffers";
	private String pointsMethodName = "getPoints";
	private String spendPointsMethodName = "spendPoints";
	private String awardPointsMethodName = "awardPoints";
	private String setUserParamMethodName = "setUserParam";
	private String requestAdSourceMethodName = "requestAdSource";
	private String requestAdSourceListMethodName = "requestAdSourceList";
	private String requestAdEffectMethodName = "requestAdEffect";
	private String setEarnPointsListenerMethodName = "setEarnPointsListener";
	private String requestAppSignInEffectMethodName = "requestAppSignInEffect";
	private String setVersionMethodName = "setVersion";
	private String setProjectGroupMethodName = "setProjectGroup";
	private String feedbackMethodName = "feedback";
}
