package com.q4u.software.mtools.appupdate.engine;

/**
 * Extra that tells the launch chain which page to end on. The splash screen writes
 * launchKey = launchValue; TransLaunchFullAdsActivity reads extraKey and opens the dashboard when
 * the value matches dashboardValue, so the key pair and the value pair must agree.
 */
public class AppMapperConstant {
    private static final AppMapperConstant INSTANCE = new AppMapperConstant();
    private static final String TARGET_PAGE_KEY = "mapper_target_page";
    private static final String DASHBOARD = "Dashboard";

    public static AppMapperConstant getInstance() {
        return INSTANCE;
    }

    public String getLaunchKey() {
        return TARGET_PAGE_KEY;
    }

    public String getLaunchValue() {
        return DASHBOARD;
    }

    public String getExtraKey() {
        return TARGET_PAGE_KEY;
    }

    public String getDashboardValue() {
        return DASHBOARD;
    }
}
