// Stand-in for the NGA ad SDK (an ad service that is not rebuilt here): plain, and working from its input.
package cn.sirius.nga.properties;

/** The callbacks that every ad type's listener has. */
public interface NGAdListener {
    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onErrorAd(int errorcode, String error);

    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T t);
}
