/*
 * Describes one queued wall operation as a flag string and up to two parameters, and carries it
 * out. run compares the flag with the names held by MyStringSerializable and forwards the call to
 * the wall manager singleton, obtained with the application context from AppProfile. Where an
 * operation needs an argument, run reads it from param0. isEqual lets TaskMgr skip a task whose
 * flag and parameters match one already queued.
 */
package com.ixvonex.sdk.taskmgr;

import com.ixvonex.sdk.IxvonexWallManager;
import com.ixvonex.sdk.pluginmgr.AppProfile;
import com.ixvonex.sdk.utils.MyStringSerializable;

public class TaskD
{
	
	private String taskFlag = null;
	
	private Object param0 = null;
	
	private Object param1 = null;
	
	public TaskD(String taskFlag,Object param0,Object param1)
	{
		this.taskFlag = taskFlag;
		this.param0 = param0 ;
		this.param1 = param1 ;
	}
	
	
	public Object getParam0() 
	{
		return this.param0;
	}

	public Object getParam1() 
	{
		return this.param1;
	}

	public String getTaskFlag() 
	{
		return this.taskFlag;
	}

	/**
	 * Tasks are equal when their flags match and each parameter is either null on both sides or
	 * equal by equals; this task's flag must be non-null. For example, two spendPoints tasks with
	 * param0 Integer 10 are equal, while 10 against 20 are not, and param1 is compared the same
	 * way.
	 */
	public Boolean isEqual(TaskD task)
	{
		if( task == null )
		{
			return false;
		}
		else
		{
			return this.getTaskFlag().equals(task.getTaskFlag())
					&& (this.param0 == null ? task.getParam0() == null : this.param0.equals(task.getParam0()))
					&& (this.param1 == null ? task.getParam1() == null : this.param1.equals(task.getParam1()));
		}
	}
	
	public Boolean run()
	{
		
		Boolean ret = false ;
		
		if( this.taskFlag.equals( MyStringSerializable.getInstance().showAppOffers() ) )
		{
			ret = IxvonexWallManager.getInstance(AppProfile.getInstance().getAppContext()).showAppWall();
		}
		else if( this.taskFlag.equals( MyStringSerializable.getInstance().getPoints() ))
		{
			ret = IxvonexWallManager.getInstance(AppProfile.getInstance().getAppContext()).getScores() ;
		}
		else if( this.taskFlag.equals( MyStringSerializable.getInstance().spendPoints() ))
		{
			// param0 must be an Integer here and in awardPoints, or the cast throws
			// ClassCastException; run never reads param1.
			Integer points = (Integer)param0 ;
			ret = IxvonexWallManager.getInstance(AppProfile.getInstance().getAppContext()).spendScores(points);
		}
		else if( this.taskFlag.equals( MyStringSerializable.getInstance().awardPoints() ))
		{
			Integer points = (Integer)param0 ;			
			ret = IxvonexWallManager.getInstance(AppProfile.getInstance().getAppContext()).awardScores(points);
		}

		else if( this.taskFlag.equals( MyStringSerializable.getInstance().setUserParam() ))
		{
			// param0 must be a String, and the result is true whatever setUserID does.
			String param = (String)param0 ;
			IxvonexWallManager.getInstance(AppProfile.getInstance().getAppContext()).setUserID(param);
			ret = true ;
		}
		else if( this.taskFlag.equals( MyStringSerializable.getInstance().requestAdSource() ))
		{
			ret = false ;
		}
		else if( this.taskFlag.equals( MyStringSerializable.getInstance().requestAdSourceList() ))
		{
			ret = false ;
		}	
		else if( this.taskFlag.equals( MyStringSerializable.getInstance().requestAdEffect() ))
		{
			ret = false ;
		}	
		else if( this.taskFlag.equals( MyStringSerializable.getInstance().setEarnPointsListener() ))
		{
			ret = false ;
		}
		else if( this.taskFlag.equals( MyStringSerializable.getInstance().requestAppSignInEffect() ))
		{
			ret = false ;
		}
		else
		{
			ret = false ;
		}

		return ret ;
	}


	public void setParam0(Object param0)
	{
		this.param0 = param0;
	}


	public void setParam1(Object param1) 
	{
		this.param1 = param1;
	}


	public void setTaskFlag(String taskFlag)
	{
		this.taskFlag = taskFlag;
	}

}
