package com.solvefen.adpps.unity.config;

public class PubInterstitialConfig extends PubConfig {
}
