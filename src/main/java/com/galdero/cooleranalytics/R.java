package com.galdero.cooleranalytics;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int slide_from_left = 2130772012;

    public static int slide_from_right = 2130772013;

    public static int slide_in_down = 2130772014;

    public static int slide_in_up = 2130772015;

    public static int slide_out_down = 2130772016;

    public static int slide_out_up = 2130772017;

    public static int slide_to_left = 2130772018;

    public static int slide_to_right = 2130772019;
  }

  public static final class bool {
    private bool() {}

    public static int zipcode_number_only = 2130968579;
  }

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int btnColorHover = 2131034152;

    public static int colorAccent = 2131034161;

    public static int colorHover = 2131034162;

    public static int colorPrimary = 2131034163;

    public static int colorPrimaryDark = 2131034164;

    public static int colorProgressBG = 2131034165;

    public static int colorValueText = 2131034166;

    public static int green = 2131034233;

    public static int grey_title_bg = 2131034234;

    public static int hint = 2131034237;

    public static int off_white = 2131034892;

    public static int red = 2131034901;

    public static int red_dark = 2131034902;

    public static int red_title = 2131034903;

    public static int textGrey = 2131034916;

    public static int textGreyDark = 2131034917;

    public static int white = 2131034920;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin = 2131099729;

    public static int activity_vertical_margin = 2131099730;

    public static int activity_vertical_margin_bottom = 2131099731;

    public static int activity_vertical_margin_top = 2131099732;

    public static int dim_1 = 2131099794;

    public static int dim_2 = 2131099795;

    public static int dim_30 = 2131099796;

    public static int dim_4 = 2131099797;

    public static int dim_8 = 2131099798;

    public static int dim_96 = 2131099799;

    public static int minHeightOne = 2131100234;

    public static int minHeightTwo = 2131100235;

    public static int minTextSize = 2131100236;

    public static int minWidth = 2131100237;

    public static int minus_size_1 = 2131100238;

    public static int size_0 = 2131100451;

    public static int size_1 = 2131100452;

    public static int size_10 = 2131100453;

    public static int size_100 = 2131100454;

    public static int size_11 = 2131100455;

    public static int size_12 = 2131100456;

    public static int size_120 = 2131100457;

    public static int size_14 = 2131100458;

    public static int size_140 = 2131100459;

    public static int size_148 = 2131100460;

    public static int size_150 = 2131100461;

    public static int size_154 = 2131100462;

    public static int size_16 = 2131100463;

    public static int size_160 = 2131100464;

    public static int size_165 = 2131100465;

    public static int size_18 = 2131100466;

    public static int size_180 = 2131100467;

    public static int size_2 = 2131100468;

    public static int size_20 = 2131100469;

    public static int size_200 = 2131100470;

    public static int size_212 = 2131100471;

    public static int size_22 = 2131100472;

    public static int size_24 = 2131100473;

    public static int size_240 = 2131100474;

    public static int size_26 = 2131100475;

    public static int size_260 = 2131100476;

    public static int size_28 = 2131100477;

    public static int size_280 = 2131100478;

    public static int size_30 = 2131100479;

    public static int size_300 = 2131100480;

    public static int size_32 = 2131100481;

    public static int size_320 = 2131100482;

    public static int size_36 = 2131100483;

    public static int size_360 = 2131100484;

    public static int size_38 = 2131100485;

    public static int size_380 = 2131100486;

    public static int size_4 = 2131100487;

    public static int size_40 = 2131100488;

    public static int size_400 = 2131100489;

    public static int size_44 = 2131100490;

    public static int size_48 = 2131100491;

    public static int size_5 = 2131100492;

    public static int size_52 = 2131100493;

    public static int size_56 = 2131100494;

    public static int size_6 = 2131100495;

    public static int size_60 = 2131100496;

    public static int size_68 = 2131100497;

    public static int size_72 = 2131100498;

    public static int size_8 = 2131100499;

    public static int size_80 = 2131100500;

    public static int size_86 = 2131100501;

    public static int size_92 = 2131100502;

    public static int txt_12 = 2131100515;

    public static int txt_14 = 2131100516;

    public static int txt_15 = 2131100517;

    public static int txt_18 = 2131100518;

    public static int txt_28 = 2131100519;
  }

  public static final class drawable {
    private drawable() {}

    public static int button_background = 2131165318;

    public static int drawable_border_corner100 = 2131165343;

    public static int empty = 2131165344;

    public static int foreign = 2131165345;

    public static int ic_account_success = 2131165348;

    public static int ic_coca_cola = 2131165359;

    public static int ic_coca_cola_logo = 2131165360;

    public static int ic_coca_cola_logo_1 = 2131165361;

    public static int ic_damia = 2131165362;

    public static int ic_displacement = 2131165363;

    public static int ic_door = 2131165364;

    public static int ic_email = 2131165365;

    public static int ic_error_alert = 2131165366;

    public static int ic_error_dialog = 2131165367;

    public static int ic_fanta = 2131165368;

    public static int ic_green_round = 2131165369;

    public static int ic_grey_bg_black_border = 2131165370;

    public static int ic_grey_round = 2131165371;

    public static int ic_inner_logo = 2131165372;

    public static int ic_inner_logo_1 = 2131165373;

    public static int ic_launcher_background = 2131165375;

    public static int ic_launcher_foreground = 2131165376;

    public static int ic_light = 2131165377;

    public static int ic_lock = 2131165378;

    public static int ic_logout = 2131165379;

    public static int ic_next = 2131165387;

    public static int ic_planogram = 2131165388;

    public static int ic_power = 2131165389;

    public static int ic_previous = 2131165390;

    public static int ic_purity = 2131165391;

    public static int ic_red_round = 2131165392;

    public static int ic_refresh = 2131165393;

    public static int ic_schweppes = 2131165394;

    public static int ic_sold_out = 2131165396;

    public static int ic_sprite = 2131165397;

    public static int ic_success_alert = 2131165399;

    public static int ic_temperature = 2131165400;

    public static int ic_vision_iot_purple_cyan = 2131165401;

    public static int ic_white_bg_black_border = 2131165402;

    public static int planogram_image = 2131165475;

    public static int realogram_image = 2131165476;

    public static int shelve_border = 2131165477;

    public static int shelve_line = 2131165478;

    public static int table_content_cell_bg = 2131165479;

    public static int table_header_cell_bg = 2131165480;

    public static int title_red_black_border = 2131165482;
  }

  public static final class id {
    private id() {}

    public static int action_logout = 2131230780;

    public static int appbar = 2131230798;

    public static int btnLogin = 2131230814;

    public static int btnNegative = 2131230815;

    public static int btnNext = 2131230816;

    public static int btnPositive = 2131230817;

    public static int btnRefreshScreenOne = 2131230818;

    public static int btnTest = 2131230819;

    public static int cardView = 2131230824;

    public static int chartViewLayout = 2131230832;

    public static int etPassword = 2131230896;

    public static int etUsername = 2131230897;

    public static int fragment_alert_data_container_view = 2131230917;

    public static int fragment_chart_container_view = 2131230918;

    public static int fragment_four_container_view = 2131230920;

    public static int fragment_map_container_view = 2131230921;

    public static int fragment_one_container_view = 2131230922;

    public static int fragment_planogram_container_view = 2131230923;

    public static int fragment_table_data_container_view = 2131230924;

    public static int fragment_three_container_view = 2131230925;

    public static int fragment_two_container_view = 2131230926;

    public static int glHBottom = 2131230930;

    public static int glHBottomTop = 2131230931;

    public static int glHTop = 2131230932;

    public static int glVCenter = 2131230933;

    public static int glVEnd = 2131230934;

    public static int glVStart = 2131230935;

    public static int guidelineBottom = 2131230942;

    public static int guidelineCenter = 2131230943;

    public static int guidelineEnd = 2131230944;

    public static int guidelineHorizontal = 2131230945;

    public static int guidelineHorizontalMiddle = 2131230946;

    public static int guidelineMiddle = 2131230947;

    public static int guidelineStart = 2131230948;

    public static int imageOneProgress = 2131230963;

    public static int imageTwoProgress = 2131230964;

    public static int imgFirstImage = 2131230965;

    public static int imgOutOfStock = 2131230966;

    public static int imgPlanogram = 2131230967;

    public static int imgPurity = 2131230968;

    public static int imgSecondImage = 2131230969;

    public static int imgSoldOut = 2131230970;

    public static int imgStatus = 2131230971;

    public static int imgVisionLogo = 2131230972;

    public static int img_1 = 2131230973;

    public static int img_2 = 2131230974;

    public static int img_3 = 2131230975;

    public static int img_4 = 2131230976;

    public static int img_5 = 2131230977;

    public static int img_6 = 2131230978;

    public static int img_7 = 2131230979;

    public static int img_8 = 2131230980;

    public static int legacy_table_view = 2131230994;

    public static int linLayout = 2131230996;

    public static int lineView = 2131230999;

    public static int map = 2131231004;

    public static int outOfStock = 2131231097;

    public static int outOfStockLayout = 2131231098;

    public static int planogramItemLayout = 2131231113;

    public static int planogramLayout = 2131231114;

    public static int planogramMainLayout = 2131231115;

    public static int planogramPurityLayout = 2131231116;

    public static int progressBar = 2131231121;

    public static int progressContainer = 2131231122;

    public static int realogramLayout = 2131231127;

    public static int realogramMainLayout = 2131231128;

    public static int recyclerViewMovieList = 2131231130;

    public static int rvActivityAlert = 2131231140;

    public static int rvOutOfStock = 2131231141;

    public static int rvOutOfStockAlert = 2131231142;

    public static int rvOutletList = 2131231143;

    public static int rvRedElement = 2131231144;

    public static int sliding_tabs = 2131231176;

    public static int tableCurrentLayout = 2131231204;

    public static int tableTitleLayout = 2131231205;

    public static int textViewTitle = 2131231227;

    public static int toolbar = 2131231244;

    public static int toolbarLayout = 2131231245;

    public static int topLayout = 2131231247;

    public static int tvMessage = 2131231258;

    public static int txtAlertDateAndTime = 2131231259;

    public static int txtAlertMessage = 2131231260;

    public static int txtAlertTitle = 2131231261;

    public static int txtAppVersion = 2131231262;

    public static int txtBottlerProducts = 2131231263;

    public static int txtBottlerProductsTitle = 2131231264;

    public static int txtCurrentDisplacement = 2131231265;

    public static int txtCurrentDoor = 2131231266;

    public static int txtCurrentLight = 2131231267;

    public static int txtCurrentPower = 2131231268;

    public static int txtCurrentTemp = 2131231269;

    public static int txtDate = 2131231270;

    public static int txtDisplacementStatus = 2131231271;

    public static int txtDoorCount = 2131231272;

    public static int txtEmpty = 2131231273;

    public static int txtEmptyTitle = 2131231274;

    public static int txtForeign = 2131231275;

    public static int txtForeignTitle = 2131231276;

    public static int txtHour = 2131231277;

    public static int txtInputPassword = 2131231278;

    public static int txtInputUserName = 2131231279;

    public static int txtLabel = 2131231280;

    public static int txtLightStatus = 2131231281;

    public static int txtNCB = 2131231282;

    public static int txtNCBTitle = 2131231283;

    public static int txtNoAlertData = 2131231284;

    public static int txtNoDataAvailable = 2131231285;

    public static int txtNoOutOfStockData = 2131231286;

    public static int txtNonCompliant = 2131231287;

    public static int txtNonCompliantTitle = 2131231288;

    public static int txtOsaSKU = 2131231289;

    public static int txtOsaSKUTitle = 2131231290;

    public static int txtOutOfStockProductName = 2131231291;

    public static int txtOutOfStockTitle = 2131231292;

    public static int txtOutletLocation = 2131231293;

    public static int txtOutletSubTitle = 2131231294;

    public static int txtOutletTitle = 2131231295;

    public static int txtPlanogram = 2131231296;

    public static int txtPlanogramMain = 2131231297;

    public static int txtPlanogramStatus = 2131231298;

    public static int txtPowerStatus = 2131231299;

    public static int txtPurity = 2131231300;

    public static int txtPurityMain = 2131231301;

    public static int txtPurityStatus = 2131231302;

    public static int txtRealogramFacings = 2131231303;

    public static int txtRealogramFacingsTitle = 2131231304;

    public static int txtRealogramSKU = 2131231305;

    public static int txtRealogramSKUTitle = 2131231306;

    public static int txtSSD = 2131231307;

    public static int txtSSDTitle = 2131231308;

    public static int txtTemp = 2131231309;

    public static int txtTemperatureLabel = 2131231310;

    public static int txtTimeTitle = 2131231311;

    public static int txtTitle = 2131231312;

    public static int viewPager = 2131231318;
  }

  public static final class integer {
    private integer() {}

    public static int minimumAgeForReg = 2131296302;

    public static int mobile_number_max_length = 2131296303;

    public static int mobile_number_req_digits = 2131296304;

    public static int slide_animation_duration = 2131296327;

    public static int zipcode_max_length = 2131296329;

    public static int zipcode_min_length = 2131296330;
  }

  public static final class layout {
    private layout() {}

    public static int activity_cooler_detail = 2131427356;

    public static int activity_login = 2131427357;

    public static int activity_main = 2131427358;

    public static int activity_outlet = 2131427359;

    public static int activity_test = 2131427360;

    public static int app_progress_bar = 2131427361;

    public static int dialog_common = 2131427379;

    public static int fragment_alert = 2131427380;

    public static int fragment_chart = 2131427381;

    public static int fragment_maps = 2131427382;

    public static int fragment_out_of_stock = 2131427383;

    public static int fragment_planogram = 2131427384;

    public static int fragment_red_element = 2131427385;

    public static int fragment_step_one = 2131427386;

    public static int fragment_step_two = 2131427387;

    public static int fragment_table_data = 2131427388;

    public static int fragment_test_one = 2131427389;

    public static int fragment_test_two = 2131427390;

    public static int item_activity_alert = 2131427393;

    public static int item_out_of_stock = 2131427394;

    public static int item_outlet = 2131427395;

    public static int item_planogram = 2131427396;

    public static int item_red_element = 2131427397;

    public static int out_of_stock_layout = 2131427464;

    public static int planogram_purity_layout = 2131427465;

    public static int red_element_title_layout = 2131427466;

    public static int table_current = 2131427471;

    public static int table_list_item = 2131427472;

    public static int table_title = 2131427473;

    public static int tootbar = 2131427474;
  }

  public static final class menu {
    private menu() {}

    public static int menu = 2131558400;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;
  }

  public static final class string {
    private string() {}

    public static int active_alerts = 2131820571;

    public static int app_name = 2131820573;

    public static int btn_login = 2131820581;

    public static int celsius = 2131820589;

    public static int current = 2131820612;

    public static int displacement = 2131820641;

    public static int door = 2131820642;

    public static int doorClose = 2131820643;

    public static int doorOpen = 2131820644;

    public static int fahrenheit = 2131820650;

    public static int light = 2131820655;

    public static int logout = 2131820656;

    public static int msgRequiredDenyPermission = 2131820695;

    public static int no_alerts = 2131820758;

    public static int no_assets_are_found_in_outlet = 2131820759;

    public static int no_coolers_found = 2131820760;

    public static int no_data_available = 2131820761;

    public static int no_stores_found = 2131820762;

    public static int okay = 2131820763;

    public static int password = 2131820764;

    public static int planogram = 2131820770;

    public static int please_connect_to_working_internet = 2131820771;

    public static int please_enter_password = 2131820772;

    public static int please_enter_username = 2131820773;

    public static int power = 2131820774;

    public static int purity = 2131820776;

    public static int red_elements = 2131820778;

    public static int temp = 2131820919;

    public static int title_planogram = 2131820920;

    public static int title_realogram = 2131820921;

    public static int username = 2131820922;
  }

  public static final class style {
    private style() {}

    public static int DialogButtonStyle = 2131886370;

    public static int GreyDialogButtonStyle = 2131886371;

    public static int PopupTheme_ThemeOverlay = 2131886407;

    public static int PurpleDialogButtonStyle = 2131886408;

    public static int SmallDialogButtonStyle = 2131886488;

    public static int TextAppearanceSubTitle = 2131886614;

    public static int TextAppearanceTitle = 2131886615;

    public static int Theme_DemoApp_AppBarOverlay = 2131886638;

    public static int Theme_SmartCoolerTVAndroid = 2131886719;

    public static int Theme_TvApp_NoActionBar = 2131886720;

    public static int ToolBarStyle = 2131886835;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017153;
  }
}
