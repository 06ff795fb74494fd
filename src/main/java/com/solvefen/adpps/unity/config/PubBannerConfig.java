package com.solvefen.adpps.unity.config;

public class PubBannerConfig extends PubConfig {
}
