package milazo.czech.lng8;

/**
 * Supplies the parts joined into AdMob unit ids as "ca-app-pub-" + publisher + "/" + unit.
 */
public class VersionAccept {


    /** Publisher ID
     * **/
    public String getIdPublisher(){

        return "YOUR_PUBLISHER_ID";

    }

    /** Ad ID unit banner
     * **/
    public String getAddIdBanner(){

        return "YOUR_BANNER_AD_UNIT_ID";

    }


    public String getFollowsTimeout() {

        return "PooledBecause9";

    }

    /** Ad ID unit interstitial
     * **/
    public String getAddIdFullscren() {

        return "YOUR_INTERSTITIAL_AD_UNIT_ID";

    }

}
