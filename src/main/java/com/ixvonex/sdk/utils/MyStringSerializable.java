/*
 * Holds one shared set of operation and callback names, each a private string field returned by a
 * getter of matching name. TaskD.run compares its flag against several of these with equals, so
 * editing a name here changes which flag value each branch accepts, and callers building flags
 * must take them from this instance. The class is Serializable with instance fields, so a
 * serialized copy carries the names.
 */
package com.ixvonex.sdk.utils;

import java.io.Serializable;

public class MyStringSerializable implements Serializable
{
	
	private static MyStringSerializable instance;
	
	/**
	 * Lazy creation is synchronized so that threads share one instance, and the fields are set by
	 * their initializers at construction.
	 */
	public static final synchronized MyStringSerializable getInstance()
	{
		if( instance == null ){
			instance = new MyStringSerializable();
		}

		return instance;
	}
	
	/**
	 * The five activity lifecycle names match no branch in TaskD.run, so a TaskD flagged with one
	 * of them returns false.
	 */
	private String activityOnCreateName = "activity_onCreate";
	public String activity_onCreate(){
		return this.activityOnCreateName;
	}

	private String activityOnRestoreInstanceStateName = "activity_onRestoreInstanceState";
	public String activity_onRestoreInstanceState(){
		return this.activityOnRestoreInstanceStateName ;
	}

	private String activityOnSaveInstanceStateName = "activity_onSaveInstanceState";
	public String activity_onSaveInstanceState(){
		return this.activityOnSaveInstanceStateName;
	}

	private String activityOnKeyDownName = "activity_onKeyDown";
	public String activity_onKeyDown(){
		return this.activityOnKeyDownName;
	}

	private String activityOnDestroyName = "activity_onDestroy";
	public String activity_onDestroy(){
		return this.activityOnDestroyName;
	}

	private String showAppOffersName = "showAppOffers";
	public String showAppOffers()
	{
		return this.showAppOffersName ;
	}

	private String getPointsName = "getPoints";
	public String getPoints()
	{
		return this.getPointsName ;
	}

	/**
	 * The Block variants, along with requestAdWallToggle, requestCreditTitle, requestAppSignInList
	 * and requestAppActive, fall through to the final else in TaskD.run and yield false.
	 */
	private String getPointsBlockName = "getPointsBlock";
	public String getPointsBlock()
	{
		return this.getPointsBlockName ;
	}

	private String spendPointsName = "spendPoints";
	public String spendPoints()
	{
		return this.spendPointsName ;
	}

	private String spendPointsBlockName = "spendPointsBlock";
	public String spendPointsBlock()
	{
		return this.spendPointsBlockName ;
	}

	private String awardPointsName = "awardPoints";
	public String awardPoints()
	{
		return this.awardPointsName  ;
	}

	private String awardPointsBlockName = "awardPointsBlock";
	public String awardPointsBlock()
	{
		return this.awardPointsBlockName  ;
	}

	private String requestAdWallToggleName = "requestAdWallToggle";
	public String requestAdWallToggle()
	{
		return this.requestAdWallToggleName ; 
	}

	private String requestCreditTitleName = "requestCreditTitle";
	public String requestCreditTitle()
	{
		return this.requestCreditTitleName ;
	}

	/**
	 * TaskD.run handles this flag by reading a String from param0 and passing it to setUserID.
	 */
	private String setUserParamName = "setUserParam";
	public String setUserParam()
	{
		return this.setUserParamName  ;
	}

	private String requestAdSourceBlockName = "requestAdSourceBlock";
	public String requestAdSourceBlock()
	{
		return this.requestAdSourceBlockName ;
	}

	private String requestAdSourceName = "requestAdSource";
	public String requestAdSource()
	{
		return this.requestAdSourceName ;
	}

	private String requestAdSourceListBlockName = "requestAdSourceListBlock";
	public String requestAdSourceListBlock()
	{
		return this.requestAdSourceListBlockName ;
	}

	private String requestAdSourceListName = "requestAdSourceList";
	public String requestAdSourceList()
	{
		return this.requestAdSourceListName ;
	}

	private String requestAdEffectName = "requestAdEffect";
	public String requestAdEffect()
	{
		return this.requestAdEffectName ;
	}

	private String setEarnPointsListenerName = "setEarnPointsListener";
	public String setEarnPointsListener()
	{
		return this.setEarnPointsListenerName ;
	}

	private String requestAppSignInListName = "requestAppSignInList";
	public String requestAppSignInList()
	{
		return this.requestAppSignInListName;
	}

	private String requestAppSignInEffectName = "requestAppSignInEffect";
	public String requestAppSignInEffect()
	{
		return this.requestAppSignInEffectName ;
	}

	private String requestAppActiveName = "requestAppActive";
	public String requestAppActive()
	{
		return this.requestAppActiveName ;
	}
	
	/**
	 * Unlike the getters above, this returns a literal class name rather than a field, so it is
	 * not part of the serialized state.
	 */
	public String getAdWallCoreClazzName(){
		return "com.imopan.plugin.wall.WallConnector";
	}

}
