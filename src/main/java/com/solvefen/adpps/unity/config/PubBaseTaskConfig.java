package com.solvefen.adpps.unity.config;

public class PubBaseTaskConfig extends PubConfig {
}
