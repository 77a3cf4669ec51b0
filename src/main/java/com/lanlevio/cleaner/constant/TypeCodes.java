package com.lanlevio.cleaner.constant;

public class TypeCodes {

    public static final String FILE_PROVIDER_SUFFIX = ".to.fileprovider";

    // --------------------------------------------- 垃圾清理返回类型 ----------------------------------------
    public final static int CODE_ONE = 1; //应用缓存
    public final static int CODE_TWO = 2; //应用卸载残留
    public final static int CODE_THREE = 3; //空文件夹
    public final static int CODE_FOUR = 4; //大文件
    public final static int CODE_FIVE = 5; //重复文件
    public final static int CODE_SIX = 6; //安装包
    public final static int CODE_SEVEN = 7; //垃圾文件夹

    public static boolean isFirstPair(int type){
        return type == TypeCodes.CODE_ONE || type == TypeCodes.CODE_TWO;
    }

    public static boolean isSecondPair(int type){
        return type == TypeCodes.CODE_FOUR || type == TypeCodes.CODE_FIVE;
    }
}
