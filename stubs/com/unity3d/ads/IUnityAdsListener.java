// Stand-in for Unity Ads' listener (com.unity3d.ads).
package com.unity3d.ads;

/**
 * Callbacks Unity Ads sends about a placement being ready, starting and finishing, and about
 * errors.
 */
public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
