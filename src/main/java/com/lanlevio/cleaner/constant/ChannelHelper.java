package com.lanlevio.cleaner.constant;

import android.content.Context;

import com.to.tosdk.ChannelManager;

public class ChannelHelper {

    public static String getChannel(Context context){
        return ChannelManager.resolveChannel(context);
    }
}
