package cn.taltevik.config;

public class BuildConfig
{
    public static final boolean DEBUG = true;
}
