// Stand-in for the Adjust purchase verification SDK's callback.
package com.adjust.sdk.purchase;

public interface OnADJPVerificationFinished {

    void onVerificationFinished(ADJPVerificationInfo info);
}
