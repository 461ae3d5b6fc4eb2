// Stand-in for the Adjust purchase verification SDK's settings.
package com.adjust.sdk.purchase;

public class ADJPConfig {

    final String appToken;
    final String environment;

    public ADJPConfig(String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }
}
