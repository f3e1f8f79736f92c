package com.cymenex.link.mobile.guangg.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.cymenex.link.mobile.StringDecoder;

import java.security.InvalidParameterException;

public class WorkerHandler {
	private static final Handler[] handlers = new Handler[3];
	private static final String[] threadNames = new String[]{
			StringDecoder.decode(""),
			StringDecoder.decode(""),
			StringDecoder.decode("")
	};
	
	private static class Holder{
		private static WorkerHandler INSTANCE = new WorkerHandler();
	}
	public static WorkerHandler getInstance(){
		return Holder.INSTANCE;
	}
	private WorkerHandler(){
		handlers[0] = new Handler();
	}
	public void postDelayed(int index, Runnable runnable, long delayMillis){
		Handler h = getHandler(index);
		h.postDelayed(runnable, delayMillis);
	}
	
	// Lazily starts a background thread for indexes other than the one created in the constructor
	private Handler getHandler(int index){
		if(index <0 || index >= 3) throw new InvalidParameterException();
		if(handlers[index] != null) return handlers[index];
		synchronized (handlers) {
			if(handlers[index] != null) return handlers[index];
			HandlerThread ht = new HandlerThread(threadNames[index]);
			if(index != 0) ht.setPriority(Thread.MIN_PRIORITY);
	        ht.start();
	        Handler h = new Handler(ht.getLooper());
	        handlers[index] = h;
		}
        return handlers[index];
	}
}
