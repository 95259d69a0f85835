/*
 * Keeps one shared FIFO list of TaskD objects. put appends a task unless an equal one is already
 * queued, and exeC drains the list in order under a private lock, ignoring each run result.
 */
package com.ixvonex.sdk.taskmgr;

import java.util.ArrayList;
import java.util.Iterator;

public class TaskMgr {
	
	private static TaskMgr instance = null;
	
	private ArrayList tasks = null;
	
	private Object lock = new Object();
	
	public TaskMgr()
	{
		tasks = new ArrayList();
	}
	
	public static final synchronized TaskMgr getInstance(){
		if( instance == null ){
			instance = new TaskMgr();
		}

		return instance;
	}
	
	public void exeC()
	{
		synchronized (this.lock) 
		{
			while( tasks.size() > 0 )
			{
				TaskD task = (TaskD)tasks.get(0) ;
				task.run();
				// A task is removed only after run returns; if run throws, the task stays at the
				// head and the exception leaves exeC.
				tasks.remove(0);			
			}
		}
	}
	
	public void put( TaskD task )
	{
		if( task != null )
		{
			
			Boolean b = false ;
			
			Iterator it = this.tasks.iterator();
			
			while( it.hasNext() )
			{
				TaskD t = (TaskD)it.next() ;
				if( t.isEqual( task ) )
				{
					b = true ;
					break ;
				}
			}
			
			if( !b )
			{
				tasks.add(task);
			}

		}
	}
	
	public int size(){
		return this.tasks.size();
	}

}
