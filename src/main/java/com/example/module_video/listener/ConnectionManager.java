/*
 * Holds one PPtCompleteListener for the whole process, in a single instance created when the class
 * loads; other code reads the public field directly.
 */
package com.example.module_video.listener;

public class ConnectionManager {
    private static final ConnectionManager manager = new ConnectionManager();
    private ConnectionManager(){

    }
    public static ConnectionManager getInstance(){
        return manager;
    }
    public PPtCompleteListener pPtCompleteListener;
    /**
     * Replaces any earlier listener; until the first call the field stays null.
     */
    public void setPPtCompleteListener(PPtCompleteListener pPtCompleteListener){
        this.pPtCompleteListener = pPtCompleteListener;
    }
}
