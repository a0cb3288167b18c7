/*
 * Holds the live module's two service URLs as constants, shared by any code that refers to
 * Constants.
 */
package com.example.module.live;

public interface Constants {

    String GETWEBINARLIST = "http://training.example/api/AppLiveTelecast/GetWebInarList";
    String CHECKCANWATCHBYLIVEID = "http://training.example/api/AppLiveTelecast/CheckCanWatchByLiveId";


}
