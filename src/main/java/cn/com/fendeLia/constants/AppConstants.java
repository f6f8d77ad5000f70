package cn.com.fendeLia.constants;

/**
 * Holds no members; the H5 page keys live in AppConstants$H5WebPage.
 */
public class AppConstants {

}
