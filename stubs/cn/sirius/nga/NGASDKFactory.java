// Stand-in for the NGA ad SDK (an ad service that is not rebuilt here): plain, and working from its input.
package cn.sirius.nga;

public class NGASDKFactory {
    private static final NGASDK sSDK = new NGASDK();

    public static NGASDK getNGASDK() {
        return sSDK;
    }
}
