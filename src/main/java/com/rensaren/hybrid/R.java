package com.rensaren.hybrid;

/**
 * Application resource IDs.
 */
public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 2131034145;

    public static int bottom_nav_colors = 2131034146;

    public static int ic_launcher_background = 2131034224;

    public static int purple_200 = 2131034886;

    public static int purple_500 = 2131034887;

    public static int purple_700 = 2131034888;

    public static int teal_200 = 2131034901;

    public static int teal_700 = 2131034902;

    public static int white = 2131034907;

    private color() {
    }
  }

  public static final class drawable {
    public static int app_logo = 2131165308;

    public static int banner1 = 2131165311;

    public static int banner2 = 2131165312;

    public static int banner3 = 2131165313;

    public static int bg_bottom_nav = 2131165314;

    public static int bg_btn = 2131165315;

    public static int bg_card = 2131165316;

    public static int bg_dashboard_card = 2131165317;

    public static int bg_dashboard_card_pressed = 2131165318;

    public static int bg_gradient = 2131165319;

    public static int bg_input = 2131165320;

    public static int bg_open = 2131165321;

    public static int dashboard_selector = 2131165349;

    public static int ic_admin = 2131165357;

    public static int ic_class10 = 2131165365;

    public static int ic_class9 = 2131165366;

    public static int ic_launcher_background = 2131165370;

    public static int ic_launcher_foreground = 2131165371;

    public static int ic_menu = 2131165375;

    public static int ic_profile = 2131165380;

    public static int ic_pyq = 2131165381;

    public static int ic_refer = 2131165382;

    public static int ic_share = 2131165384;

    public static int ic_test_series = 2131165385;

    public static int ic_whatsapp = 2131165386;

    private drawable() {
    }
  }

  public static final class id {
    public static int action_share = 2131230788;

    public static int appName = 2131230805;

    public static int backBtnOtp = 2131230814;

    public static int backBtnPassword = 2131230815;

    public static int bannerViewPager = 2131230816;

    public static int bottomNav = 2131230825;

    public static int btnBuyNow = 2131230835;

    public static int btnDemo = 2131230836;

    public static int btnFull = 2131230837;

    public static int btnMenu = 2131230838;

    public static int btnPaid = 2131230839;

    public static int btnRefresh = 2131230840;

    public static int btnRetry = 2131230841;

    public static int btnShare = 2131230842;

    public static int btnTrial = 2131230843;

    public static int cardCourse = 2131230848;

    public static int cardDemo = 2131230849;

    public static int cardFeatures = 2131230850;

    public static int cardFull = 2131230851;

    public static int cardHelp = 2131230852;

    public static int cardMain = 2131230853;

    public static int cardTrial = 2131230854;

    public static int confirmPassword = 2131230877;

    public static int contactAdmin = 2131230881;

    public static int createAccount = 2131230891;

    public static int drawerLayout = 2131230925;

    public static int f1 = 2131230943;

    public static int f2 = 2131230944;

    public static int f3 = 2131230945;

    public static int f4 = 2131230946;

    public static int f5 = 2131230947;

    public static int helpSection = 2131230975;

    public static int homeScrollView = 2131230982;

    public static int imgBanner = 2131230993;

    public static int imgIcon = 2131230994;

    public static int imgLock = 2131230995;

    public static int imgLogo = 2131230996;

    public static int loginWithPassword = 2131231020;

    public static int main = 2131231022;

    public static int name = 2131231082;

    public static int nav_contact = 2131231083;

    public static int nav_home = 2131231084;

    public static int nav_logout = 2131231085;

    public static int nav_more_apps = 2131231086;

    public static int nav_notification = 2131231087;

    public static int nav_pdf = 2131231088;

    public static int nav_privacy = 2131231089;

    public static int nav_profile = 2131231090;

    public static int nav_rate = 2131231091;

    public static int nav_refer = 2131231092;

    public static int nav_settings = 2131231093;

    public static int nav_share = 2131231094;

    public static int nav_terms = 2131231095;

    public static int nav_test = 2131231096;

    public static int navigationView = 2131231097;

    public static int noInternetLayout = 2131231108;

    public static int otp = 2131231134;

    public static int otpLayout = 2131231135;

    public static int password = 2131231145;

    public static int passwordLayout = 2131231146;

    public static int phone = 2131231152;

    public static int progressBar = 2131231158;

    public static int recyclerDashboard = 2131231164;

    public static int recyclerScience = 2131231165;

    public static int recyclerSocial = 2131231166;

    public static int recyclerSubjects = 2131231167;

    public static int referralCode = 2131231168;

    public static int selectionLayout = 2131231199;

    public static int sendOtp = 2131231201;

    public static int setPassword = 2131231202;

    public static int setPasswordDirect = 2131231203;

    public static int showOtpBtn = 2131231209;

    public static int showPasswordBtn = 2131231210;

    public static int signup = 2131231212;

    public static int toolbar = 2131231282;

    public static int txtCourse = 2131231294;

    public static int txtDuration = 2131231295;

    public static int txtLocked = 2131231296;

    public static int txtName = 2131231297;

    public static int txtOpen = 2131231298;

    public static int txtPrice = 2131231299;

    public static int txtSecurity = 2131231300;

    public static int txtSub = 2131231301;

    public static int txtSubtitle = 2131231302;

    public static int txtSupport = 2131231303;

    public static int txtTitle = 2131231304;

    public static int txtToolbarTitle = 2131231305;

    public static int txtTrialPrice = 2131231306;

    public static int txtWelcome = 2131231307;

    public static int userName = 2131231313;

    public static int userPhone = 2131231314;

    public static int verifyOtp = 2131231315;

    public static int webView = 2131231328;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_class10 = 2131427356;

    public static int activity_class9 = 2131427357;

    public static int activity_content = 2131427358;

    public static int activity_exam_important_questions = 2131427359;

    public static int activity_full_test_series = 2131427360;

    public static int activity_home = 2131427361;

    public static int activity_locked_course = 2131427362;

    public static int activity_login = 2131427363;

    public static int activity_science = 2131427364;

    public static int activity_science10 = 2131427365;

    public static int activity_set_password = 2131427366;

    public static int activity_signup = 2131427367;

    public static int activity_social_science = 2131427368;

    public static int activity_social_science10 = 2131427369;

    public static int activity_test_series = 2131427370;

    public static int item_banner = 2131427391;

    public static int item_dashboard = 2131427392;

    public static int item_subject = 2131427393;

    public static int nav_header = 2131427445;

    private layout() {
    }
  }

  public static final class menu {
    public static int bottom_menu = 2131558400;

    public static int drawer_menu = 2131558401;

    public static int menu_main = 2131558402;

    private menu() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;

    public static int ic_launcher_foreground = 2131623937;

    public static int ic_launcher_round = 2131623938;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2131820572;

    public static int gcm_defaultSenderId = 2131820624;

    public static int google_api_key = 2131820625;

    public static int google_app_id = 2131820626;

    public static int google_crash_reporting_api_key = 2131820627;

    public static int google_storage_bucket = 2131820628;

    public static int project_id = 2131820798;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_RensaRenHybrid = 2131886635;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017153;

    private xml() {
    }
  }
}
