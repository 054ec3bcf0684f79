/*
 * Declares 1782 public int constants, each bound to a distinct name, and nothing else: no methods,
 * no instance state. The values start at 0x7f0a0000 and rise by exactly one per field in
 * declaration order. The fields themselves are declared in ascending order of their names compared
 * character code by character code, so capitalized names come first, then an underscore, then
 * lowercase letters at any position where two names first differ. Every field is static, final and
 * initialized with a literal, so readers get fixed compile-time numbers with no call order, setup
 * step or shared mutable state involved.
 */
package io.pridevia.pridevia;

/**
 * The class is final, so it cannot be extended, but it declares no constructor, so Java supplies a
 * public no-argument one and "new ViewIds()" compiles; such an instance carries nothing, since
 * every member is static. Each field is a constant variable (static final primitive with a
 * constant initializer), so the compiler copies its number into every class that reads it, and
 * such a read does not load or initialize this class. Changing a value here therefore reaches
 * another class only when that class is recompiled as well.
 */
public final class ViewIds {
  /**
   * Start of the numbering: this field has position 0, and any field's position equals its value
   * minus 0x7f0a0000. In decimal 0x7f0a0000 is 127 × 16777216 + 10 × 65536 = 2131361792. That is
   * below 0x80000000, so the literal fits an int without an L suffix and stays positive;
   * comparisons and subtraction between these values never involve a negative number.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * Sorts after ALT because names are ordered by raw character code, not case-insensitively. The
   * names first differ at the second character, 'L' (0x4C) against 'd' (0x64), and the lower code
   * wins. That gives ALT 0x7f0a0000 and this field 0x7f0a0001.
   */
  public static final int AddNewTemplate = 0x7f0a0001;

  /**
   * All-caps names sort among the other capitalized names letter by letter. BOTTOM_END precedes
   * BOTTOM_START because at the eighth character 'E' is lower than 'S', so they hold 0x7f0a0002
   * and 0x7f0a0003.
   */
  public static final int BOTTOM_END = 0x7f0a0002;

  public static final int BOTTOM_START = 0x7f0a0003;

  /**
   * Lands after BOTTOM_START because at the second character 'O' (0x4F) is lower than 't' (0x74).
   * All-caps and mixed-case names that share a first letter are therefore interleaved by their
   * later characters, not kept apart by naming style.
   */
  public static final int BtnBuy = 0x7f0a0004;

  public static final int BtnShop = 0x7f0a0005;

  public static final int CTRL = 0x7f0a0006;

  /**
   * Closing_Date and the lowercase closingDate further down (0x7f0a015f) are separate fields with
   * separate values, 0x15f − 0x7 = 344 positions apart. Java names are case-sensitive and both
   * spellings compile, so a reference must use the exact capitalization to get the intended
   * number.
   */
  public static final int Closing_Date = 0x7f0a0007;

  public static final int CropOverlayView = 0x7f0a0008;

  public static final int CropProgressBar = 0x7f0a0009;

  /**
   * The literals are hexadecimal, so the step after 0x7f0a0009 is 0x7f0a000a, not 0x7f0a0010. This
   * field sits at position 10, the eleventh constant. A field inserted by hand must continue in
   * hex or the run of consecutive values breaks.
   */
  public static final int DocsIndicatorCloseText = 0x7f0a000a;

  public static final int DocsIndicatorOpentext = 0x7f0a000b;

  public static final int DocsIndicatorreviewText = 0x7f0a000c;

  public static final int FUNCTION = 0x7f0a000d;

  /**
   * ImageView_image (0x7f0a000e) and imageView (0x7f0a029d) differ in the case of the first
   * letter, yet sit 0x29d − 0xe = 669 − 14 = 655 positions apart. Every name that starts with a
   * capital sorts ahead of every name that starts with a lowercase letter.
   */
  public static final int ImageView_image = 0x7f0a000e;

  public static final int LOSID = 0x7f0a000f;

  public static final int LOSIdTitle = 0x7f0a0010;

  public static final int META = 0x7f0a0011;

  public static final int MytaskTitle = 0x7f0a0012;

  public static final int NO_DEBUG = 0x7f0a0013;

  /**
   * Occupancy here (0x7f0a0014) and occupancy further down (0x7f0a03fe) differ only in the case of
   * the first letter. They are distinct constants 0x3fe − 0x14 = 1002 apart, so any comparison of
   * names that ignores case cannot tell them apart.
   */
  public static final int Occupancy = 0x7f0a0014;

  /**
   * Has two near-namesakes, property_type (0x7f0a0481) and tvPropertyType (0x7f0a0669), and all
   * three hold different numbers. Each spelling compiles, so swapping one name for another changes
   * which value is read without any compiler message.
   */
  public static final int PropertyType = 0x7f0a0015;

  public static final int SHIFT = 0x7f0a0016;

  public static final int SHOW_ALL = 0x7f0a0017;

  public static final int SHOW_PATH = 0x7f0a0018;

  public static final int SHOW_PROGRESS = 0x7f0a0019;

  public static final int SYM = 0x7f0a001a;

  public static final int TOP_END = 0x7f0a001b;

  public static final int TOP_START = 0x7f0a001c;

  /**
   * First name that starts with a lowercase letter. Its position is 29 (0x1d), which equals the
   * count of capitalized names declared above it. 'a' (0x61) is greater than every uppercase
   * letter (0x41–0x5A), so that whole group must precede it.
   */
  public static final int accelerate = 0x7f0a001d;

  public static final int accessibility_action_clickable_span = 0x7f0a001e;

  /**
   * The thirty-two accessibility_custom_action_N fields span 0x7f0a001f to 0x7f0a003e, since 0x3e
   * − 0x1f + 1 = 32. The suffix N is compared as text, not as a number, so _10 through _19 follow
   * _1 and come before _2. The value for a given N is therefore not the first value plus N: _2 is
   * 0x7f0a002b while _10 is 0x7f0a0021, and code that picks one of these fields from a computed N
   * has to name each field explicitly rather than add N.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a001f;

  public static final int accessibility_custom_action_1 = 0x7f0a0020;

  public static final int accessibility_custom_action_10 = 0x7f0a0021;

  public static final int accessibility_custom_action_11 = 0x7f0a0022;

  public static final int accessibility_custom_action_12 = 0x7f0a0023;

  public static final int accessibility_custom_action_13 = 0x7f0a0024;

  public static final int accessibility_custom_action_14 = 0x7f0a0025;

  public static final int accessibility_custom_action_15 = 0x7f0a0026;

  public static final int accessibility_custom_action_16 = 0x7f0a0027;

  public static final int accessibility_custom_action_17 = 0x7f0a0028;

  public static final int accessibility_custom_action_18 = 0x7f0a0029;

  public static final int accessibility_custom_action_19 = 0x7f0a002a;

  /**
   * Comes after _19 because, after the shared underscore, '2' is compared with '1' and '1' is
   * lower. It then precedes _20 through _29, because a string that is a prefix of a longer one
   * sorts first.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a002b;

  public static final int accessibility_custom_action_20 = 0x7f0a002c;

  public static final int accessibility_custom_action_21 = 0x7f0a002d;

  public static final int accessibility_custom_action_22 = 0x7f0a002e;

  public static final int accessibility_custom_action_23 = 0x7f0a002f;

  public static final int accessibility_custom_action_24 = 0x7f0a0030;

  public static final int accessibility_custom_action_25 = 0x7f0a0031;

  public static final int accessibility_custom_action_26 = 0x7f0a0032;

  public static final int accessibility_custom_action_27 = 0x7f0a0033;

  public static final int accessibility_custom_action_28 = 0x7f0a0034;

  public static final int accessibility_custom_action_29 = 0x7f0a0035;

  public static final int accessibility_custom_action_3 = 0x7f0a0036;

  public static final int accessibility_custom_action_30 = 0x7f0a0037;

  /**
   * Closes the run whose suffix starts with '3', at 0x7f0a0038. After it come only the one-digit
   * names _4 to _9, which end the group at 0x7f0a003e.
   */
  public static final int accessibility_custom_action_31 = 0x7f0a0038;

  public static final int accessibility_custom_action_4 = 0x7f0a0039;

  public static final int accessibility_custom_action_5 = 0x7f0a003a;

  public static final int accessibility_custom_action_6 = 0x7f0a003b;

  public static final int accessibility_custom_action_7 = 0x7f0a003c;

  public static final int accessibility_custom_action_8 = 0x7f0a003d;

  public static final int accessibility_custom_action_9 = 0x7f0a003e;

  /**
   * The account names follow the accessibility block because the two prefixes first differ at the
   * fourth character, 'e' (0x65) against 'o' (0x6F). Inside this group, accountsRecyclerView sorts
   * last because 's' is greater than the capitals that follow "account" in the others.
   */
  public static final int accountAndFilesRecyclerView = 0x7f0a003f;

  public static final int accountNameTextView = 0x7f0a0040;

  public static final int accountOwnerTextView = 0x7f0a0041;

  public static final int accountRecyclerView = 0x7f0a0042;

  public static final int accountTypeTextView = 0x7f0a0043;

  public static final int accountsRecyclerView = 0x7f0a0044;

  /**
   * action0 precedes actionArchiveTextView because digits (0x30–0x39) sort below uppercase letters
   * (0x41–0x5A). The same rule puts button2 through button5 directly after button and before
   * buttonCancel further down.
   */
  public static final int action0 = 0x7f0a0045;

  public static final int actionArchiveTextView = 0x7f0a0046;

  public static final int actionBottomButton = 0x7f0a0047;

  public static final int actionButton = 0x7f0a0048;

  public static final int actionTask = 0x7f0a0049;

  public static final int actionTextView = 0x7f0a004a;

  public static final int actionTitle = 0x7f0a004b;

  /**
   * The underscore (0x5F) sorts above all uppercase letters and below all lowercase ones. So at
   * the character after "action", names continuing with a capital come first and end with
   * actionTitle (0x7f0a004b). Then come all action_ names, from action_add here to action_text.
   * Then come names continuing with a lowercase letter, starting at actions (0x7f0a006a).
   */
  public static final int action_add = 0x7f0a004c;

  public static final int action_add_property = 0x7f0a004d;

  public static final int action_bar = 0x7f0a004e;

  public static final int action_bar_activity_content = 0x7f0a004f;

  public static final int action_bar_container = 0x7f0a0050;

  public static final int action_bar_root = 0x7f0a0051;

  public static final int action_bar_spinner = 0x7f0a0052;

  public static final int action_bar_subtitle = 0x7f0a0053;

  public static final int action_bar_title = 0x7f0a0054;

  public static final int action_container = 0x7f0a0055;

  public static final int action_context_bar = 0x7f0a0056;

  public static final int action_delete = 0x7f0a0057;

  public static final int action_details = 0x7f0a0058;

  public static final int action_divider = 0x7f0a0059;

  public static final int action_done = 0x7f0a005a;

  public static final int action_download = 0x7f0a005b;

  public static final int action_edit = 0x7f0a005c;

  public static final int action_exit = 0x7f0a005d;

  public static final int action_filter = 0x7f0a005e;

  public static final int action_image = 0x7f0a005f;

  public static final int action_menu_divider = 0x7f0a0060;

  public static final int action_menu_presenter = 0x7f0a0061;

  public static final int action_mode_bar = 0x7f0a0062;

  public static final int action_mode_bar_stub = 0x7f0a0063;

  public static final int action_mode_close_button = 0x7f0a0064;

  public static final int action_next = 0x7f0a0065;

  public static final int action_save = 0x7f0a0066;

  public static final int action_search = 0x7f0a0067;

  public static final int action_share = 0x7f0a0068;

  public static final int action_text = 0x7f0a0069;

  /**
   * Follows action_text because at the seventh character 's' (0x73) is greater than '_' (0x5F).
   * Its value 0x7f0a006a puts it at position 106, so exactly 106 constants are declared above it.
   */
  public static final int actions = 0x7f0a006a;

  public static final int actionsLayout = 0x7f0a006b;

  public static final int actionsTextView = 0x7f0a006c;

  public static final int active_borrowers = 0x7f0a006d;

  public static final int activityFingerPromptNotNowButton = 0x7f0a006e;

  public static final int activityFingerPromptTurnOnTouchIdButton = 0x7f0a006f;

  public static final int activityHeaderTextView = 0x7f0a0070;

  public static final int activityInvitationCodeScrollView = 0x7f0a0071;

  public static final int activityLoginScrollView = 0x7f0a0072;

  public static final int activityNewBorrowerConstructionPermanentRadioButton = 0x7f0a0073;

  public static final int activityNewBorrowerConstructionRadioButton = 0x7f0a0074;

  public static final int activityNewBorrowerContainerLayout = 0x7f0a0075;

  public static final int activityNewBorrowerHomeEquityRadioButton = 0x7f0a0076;

  public static final int activityNewBorrowerLoanPurposeRadioGroup = 0x7f0a0077;

  public static final int activityNewBorrowerOtherRadioButton = 0x7f0a0078;

  public static final int activityNewBorrowerPurchaseRadioButton = 0x7f0a0079;

  public static final int activityNewBorrowerRefinanceCashoutRadioButton = 0x7f0a007a;

  public static final int activityNewBorrowerRefinanceRadioButton = 0x7f0a007b;

  public static final int activityNewPasswordScrollView = 0x7f0a007c;

  public static final int activityPropertyFieldsLayout = 0x7f0a007d;

  public static final int activitySelectBaseServerNameTextView = 0x7f0a007e;

  public static final int activitySelectBaseUrlAddButton = 0x7f0a007f;

  public static final int activitySettingsBaseUrlCheckedImage = 0x7f0a0080;

  public static final int activitySettingsBaseUrlTextView = 0x7f0a0081;

  public static final int activityStatusesFilterBottomAmountTextView = 0x7f0a0082;

  public static final int activityStatusesFilterBottomLayout = 0x7f0a0083;

  public static final int activityStatusesFilterBottomToggleAllTextView = 0x7f0a0084;

  public static final int activityStatusesFilterItemLabelTextView = 0x7f0a0085;

  public static final int activityStatusesFilterItemSwitch = 0x7f0a0086;

  public static final int activityStatusesFilterSortSpinner = 0x7f0a0087;

  public static final int activity_chooser_view_content = 0x7f0a0088;

  public static final int activity_edit_task = 0x7f0a0089;

  public static final int activity_pdf_view = 0x7f0a008a;

  public static final int activity_request = 0x7f0a008b;

  public static final int activity_request_appbar = 0x7f0a008c;

  public static final int activity_request_compat_toolbar_shadow = 0x7f0a008d;

  public static final int activity_request_conversation = 0x7f0a008e;

  public static final int activity_request_conversation_disabled = 0x7f0a008f;

  public static final int activity_request_loading = 0x7f0a0090;

  public static final int activity_request_message_composer = 0x7f0a0091;

  public static final int activity_request_progressbar = 0x7f0a0092;

  public static final int activity_request_recycler_view = 0x7f0a0093;

  public static final int activity_request_root = 0x7f0a0094;

  public static final int activity_request_toolbar = 0x7f0a0095;

  public static final int activity_request_toolbar_avatar_holder = 0x7f0a0096;

  public static final int activity_request_toolbar_container = 0x7f0a0097;

  public static final int activity_request_toolbar_custom_sub_title = 0x7f0a0098;

  public static final int activity_request_toolbar_custom_title = 0x7f0a0099;

  public static final int activity_tasks_accounts = 0x7f0a009a;

  /**
   * A bare prefix sorts before every longer name built on it, so add (0x7f0a009b, position 155)
   * precedes addCoBorrowerLayout and the rest of the add group. The group ends with add_lead, then
   * additional_info, because '_' is lower than 'i'.
   */
  public static final int add = 0x7f0a009b;

  public static final int addCoBorrowerLayout = 0x7f0a009c;

  public static final int addCoBorrowerTextView = 0x7f0a009d;

  public static final int addCoBorrowersTextView = 0x7f0a009e;

  public static final int addCoBorrowersTextViewTemplate = 0x7f0a009f;

  public static final int addContactLayout = 0x7f0a00a0;

  public static final int addDueDateTextView = 0x7f0a00a1;

  public static final int addFileLayout = 0x7f0a00a2;

  public static final int addFloatingActionButton = 0x7f0a00a3;

  public static final int addImageButton = 0x7f0a00a4;

  public static final int addItemFromFileButton = 0x7f0a00a5;

  public static final int addItemFromLibraryButton = 0x7f0a00a6;

  public static final int addItemTakePicButton = 0x7f0a00a7;

  public static final int addLeadClarificationTextView = 0x7f0a00a8;

  public static final int addLeadText = 0x7f0a00a9;

  public static final int addNewLeadImage = 0x7f0a00aa;

  public static final int add_lead = 0x7f0a00ab;

  public static final int additional_info = 0x7f0a00ac;

  public static final int addressNeonField = 0x7f0a00ad;

  public static final int addressPredictionItemLayoutView = 0x7f0a00ae;

  public static final int addressTextView = 0x7f0a00af;

  public static final int addressTitleTextView = 0x7f0a00b0;

  public static final int adjust_height = 0x7f0a00b1;

  public static final int adjust_width = 0x7f0a00b2;

  public static final int advancedIcon = 0x7f0a00b3;

  public static final int advancedTitle = 0x7f0a00b4;

  public static final int alertCount = 0x7f0a00b5;

  public static final int alertTitle = 0x7f0a00b6;

  public static final int aligned = 0x7f0a00b7;

  /**
   * No two fields share a number, because the values rise strictly down the list. Any mix of these
   * fields can therefore serve together as case labels in one switch without a duplicate-label
   * compile error; all (0x7f0a00b8) and always (0x7f0a00ba), for example, can sit side by side.
   */
  public static final int all = 0x7f0a00b8;

  public static final int allCaughtUpTextView = 0x7f0a00b9;

  public static final int always = 0x7f0a00ba;

  public static final int amountSlider = 0x7f0a00bb;

  public static final int animateToEnd = 0x7f0a00bc;

  public static final int animateToStart = 0x7f0a00bd;

  public static final int appBar = 0x7f0a00be;

  public static final int app_bar_layout = 0x7f0a00bf;

  public static final int applicationTaskListDescr = 0x7f0a00c0;

  public static final int applicationTaskListTitle = 0x7f0a00c1;

  public static final int approveButton = 0x7f0a00c2;

  public static final int approveImageView = 0x7f0a00c3;

  public static final int approveLayout = 0x7f0a00c4;

  public static final int approveTextView = 0x7f0a00c5;

  public static final int apr = 0x7f0a00c6;

  public static final int aptUnitBuildNeonField = 0x7f0a00c7;

  public static final int aptUnitBuildTextView = 0x7f0a00c8;

  public static final int archiveImageView = 0x7f0a00c9;

  public static final int archivedTextView = 0x7f0a00ca;

  public static final int arrow = 0x7f0a00cb;

  public static final int arrowImageView = 0x7f0a00cc;

  public static final int article_attachment_row_filename_text = 0x7f0a00cd;

  public static final int article_attachment_row_filesize_text = 0x7f0a00ce;

  public static final int article_title = 0x7f0a00cf;

  public static final int article_voting_container = 0x7f0a00d0;

  public static final int asConfigured = 0x7f0a00d1;

  public static final int async = 0x7f0a00d2;

  public static final int attachments_indicator_bottom_border = 0x7f0a00d3;

  public static final int attachments_indicator_counter = 0x7f0a00d4;

  public static final int attachments_indicator_icon = 0x7f0a00d5;

  public static final int authBackground = 0x7f0a00d6;

  public static final int auto = 0x7f0a00d7;

  public static final int autoComplete = 0x7f0a00d8;

  public static final int autoCompleteToEnd = 0x7f0a00d9;

  public static final int autoCompleteToStart = 0x7f0a00da;

  public static final int avatarImageView = 0x7f0a00db;

  public static final int backLayout = 0x7f0a00dc;

  public static final int backgroundImageView = 0x7f0a00dd;

  public static final int backgroundLayout = 0x7f0a00de;

  public static final int backgroundLeftLayout = 0x7f0a00df;

  public static final int backgroundProfile = 0x7f0a00e0;

  public static final int backgroundRightLayout = 0x7f0a00e1;

  public static final int barrier = 0x7f0a00e2;

  public static final int baseLayout = 0x7f0a00e3;

  public static final int baseServerLayout = 0x7f0a00e4;

  public static final int baseServerNameTextView = 0x7f0a00e5;

  public static final int baseUrlTextView = 0x7f0a00e6;

  public static final int baseline = 0x7f0a00e7;

  public static final int beginOnFirstDraw = 0x7f0a00e8;

  public static final int beginning = 0x7f0a00e9;

  /**
   * The belvedere_ names form one contiguous block of six, from 0x7f0a00ea to 0x7f0a00ef (0xef −
   * 0xea + 1 = 6). No other name sorts between them, since they are the only names beginning with
   * "bel".
   */
  public static final int belvedere_dialog_listview = 0x7f0a00ea;

  public static final int belvedere_dialog_row_image = 0x7f0a00eb;

  public static final int belvedere_dialog_row_text = 0x7f0a00ec;

  public static final int belvedere_fam_item_documents = 0x7f0a00ed;

  public static final int belvedere_fam_item_google_photos = 0x7f0a00ee;

  public static final int belvedere_selectable_view_checkbox = 0x7f0a00ef;

  public static final int bigTextView = 0x7f0a00f0;

  public static final int blockLinearLayout = 0x7f0a00f1;

  public static final int blocking = 0x7f0a00f2;

  public static final int borrowerDivider = 0x7f0a00f3;

  public static final int borrowerInfoImage = 0x7f0a00f4;

  public static final int borrowerLayout = 0x7f0a00f5;

  public static final int borrowerName = 0x7f0a00f6;

  public static final int borrowerNameTextView = 0x7f0a00f7;

  public static final int borrowerProgressBar = 0x7f0a00f8;

  public static final int borrowerRol = 0x7f0a00f9;

  public static final int borrowerSpinner = 0x7f0a00fa;

  public static final int borrowerTextView = 0x7f0a00fb;

  public static final int borrowerTitleTextView = 0x7f0a00fc;

  public static final int borrowers = 0x7f0a00fd;

  public static final int borrowersProgressBar = 0x7f0a00fe;

  public static final int borrowersTitleTextView = 0x7f0a00ff;

  /**
   * Holds 0x7f0a0100, position 256, the first value whose last two hex digits wrap to 00. So 256
   * constants are declared above it. Any field's position can be read the same way: value minus
   * 0x7f0a0000, here 0x100 = 256.
   */
  public static final int bottom = 0x7f0a0100;

  public static final int bottomBar = 0x7f0a0101;

  public static final int bottomButtonLayout = 0x7f0a0102;

  public static final int bottomButtonLayoutTaskTemplate = 0x7f0a0103;

  public static final int bottomConnector = 0x7f0a0104;

  public static final int bottomDivider = 0x7f0a0105;

  public static final int bottomPanelLayout = 0x7f0a0106;

  public static final int bottomSeparatorView = 0x7f0a0107;

  public static final int bottomView = 0x7f0a0108;

  public static final int bottomWrapper = 0x7f0a0109;

  public static final int bottom_center = 0x7f0a010a;

  public static final int bottom_sheet = 0x7f0a010b;

  public static final int bounce = 0x7f0a010c;

  public static final int btnApproveAllCompleteTask = 0x7f0a010d;

  public static final int btnClose = 0x7f0a010e;

  public static final int btnCompleteTemplate = 0x7f0a010f;

  public static final int btnContinue = 0x7f0a0110;

  public static final int btnWebSite = 0x7f0a0111;

  public static final int btnskipCompleteTask = 0x7f0a0112;

  public static final int bubble_layout = 0x7f0a0113;

  public static final int button = 0x7f0a0114;

  public static final int button2 = 0x7f0a0115;

  public static final int button3 = 0x7f0a0116;

  public static final int button4 = 0x7f0a0117;

  public static final int button5 = 0x7f0a0118;

  public static final int buttonCancel = 0x7f0a0119;

  public static final int buttonDone = 0x7f0a011a;

  public static final int buttonLinearLayout = 0x7f0a011b;

  public static final int buttonLinearLayoutChooseCoTemplateChoose = 0x7f0a011c;

  public static final int buttonPanel = 0x7f0a011d;

  public static final int buttonRotate = 0x7f0a011e;

  public static final int button_approve_all = 0x7f0a011f;

  public static final int button_skip_approvals = 0x7f0a0120;

  public static final int buttonsLayout = 0x7f0a0121;

  public static final int cameraView = 0x7f0a0122;

  public static final int cancelTextView = 0x7f0a0123;

  public static final int cancel_action = 0x7f0a0124;

  public static final int cancel_button = 0x7f0a0125;

  public static final int captureLayerView = 0x7f0a0126;

  public static final int cashOut = 0x7f0a0127;

  public static final int cashOutTitle = 0x7f0a0128;

  /**
   * Follows cashOutTitle directly, with no cashOutTitle2 in between. The gap in name suffixes
   * leaves no gap in values (0x7f0a0128, then 0x7f0a0129), because values track list positions,
   * not the digits in a name.
   */
  public static final int cashOutTitle3 = 0x7f0a0129;

  public static final int categoryNeonField = 0x7f0a012a;

  public static final int categoryTextView = 0x7f0a012b;

  public static final int category_title = 0x7f0a012c;

  public static final int center = 0x7f0a012d;

  public static final int centerCrop = 0x7f0a012e;

  public static final int centerInside = 0x7f0a012f;

  public static final int center_horizontal = 0x7f0a0130;

  public static final int center_vertical = 0x7f0a0131;

  public static final int chain = 0x7f0a0132;

  public static final int chains = 0x7f0a0133;

  public static final int changePasswordButton = 0x7f0a0134;

  public static final int chatDivider = 0x7f0a0135;

  public static final int chatEmptyView = 0x7f0a0136;

  public static final int chatLayout = 0x7f0a0137;

  public static final int chatListRecyclerView = 0x7f0a0138;

  public static final int chatNameTextView = 0x7f0a0139;

  public static final int chatPrimaryImageView = 0x7f0a013a;

  public static final int chatRecyclerView = 0x7f0a013b;

  public static final int chatSecondaryImageView = 0x7f0a013c;

  public static final int chatSecondaryImageViewFrame = 0x7f0a013d;

  public static final int chatTextView = 0x7f0a013e;

  public static final int chatTitleTextView = 0x7f0a013f;

  public static final int check = 0x7f0a0140;

  public static final int checkFileImageView = 0x7f0a0141;

  public static final int checkbox = 0x7f0a0142;

  public static final int checked = 0x7f0a0143;

  public static final int checkedImageView = 0x7f0a0144;

  public static final int checklistButtonImage = 0x7f0a0145;

  public static final int checklistButtonTextView = 0x7f0a0146;

  public static final int checklistTabLayout = 0x7f0a0147;

  public static final int checkmarkView = 0x7f0a0148;

  public static final int chip = 0x7f0a0149;

  public static final int chip1 = 0x7f0a014a;

  public static final int chip2 = 0x7f0a014b;

  public static final int chip3 = 0x7f0a014c;

  public static final int chip_group = 0x7f0a014d;

  public static final int chooseCalculatorFragment = 0x7f0a014e;

  public static final int chronometer = 0x7f0a014f;

  public static final int cityNeonField = 0x7f0a0150;

  public static final int cityTextView = 0x7f0a0151;

  public static final int clAdvancedOptions = 0x7f0a0152;

  public static final int clClosingInfo = 0x7f0a0153;

  public static final int clHeader = 0x7f0a0154;

  public static final int clLoanAmount = 0x7f0a0155;

  public static final int clLoanInfo = 0x7f0a0156;

  public static final int clShowAdvancedOptions = 0x7f0a0157;

  public static final int clTasks = 0x7f0a0158;

  public static final int clear_text = 0x7f0a0159;

  public static final int clip_horizontal = 0x7f0a015a;

  public static final int clip_vertical = 0x7f0a015b;

  public static final int closeButton = 0x7f0a015c;

  public static final int closeKeyboardView = 0x7f0a015d;

  public static final int closedTasks = 0x7f0a015e;

  public static final int closingDate = 0x7f0a015f;

  public static final int closingDateTitle = 0x7f0a0160;

  public static final int coBorrowerLayout = 0x7f0a0161;

  public static final int coBorrowerRelationshipTextView = 0x7f0a0162;

  public static final int coBorrowerSeparator = 0x7f0a0163;

  public static final int coBorrowerSeparator2 = 0x7f0a0164;

  public static final int coBorrowerSeparator3 = 0x7f0a0165;

  public static final int coBorrowerTextView = 0x7f0a0166;

  public static final int coBorrowersRecyclerView = 0x7f0a0167;

  public static final int collapseActionView = 0x7f0a0168;

  public static final int collapsing_toolbar = 0x7f0a0169;

  public static final int color = 0x7f0a016a;

  public static final int companyNeonField = 0x7f0a016b;

  public static final int complete_task = 0x7f0a016c;

  public static final int completedTextView = 0x7f0a016d;

  public static final int completed_separator = 0x7f0a016e;

  public static final int confirmPasswordNeonField = 0x7f0a016f;

  public static final int confirm_button = 0x7f0a0170;

  public static final int connectionImageView = 0x7f0a0171;

  public static final int connectionNameTextView = 0x7f0a0172;

  public static final int connector1 = 0x7f0a0173;

  public static final int connector2 = 0x7f0a0174;

  public static final int connector3 = 0x7f0a0175;

  public static final int connector4 = 0x7f0a0176;

  public static final int constraintLayout4 = 0x7f0a0177;

  public static final int contactRecyclerView = 0x7f0a0178;

  public static final int contactUsLayout = 0x7f0a0179;

  public static final int contact_us_button = 0x7f0a017a;

  public static final int container = 0x7f0a017b;

  public static final int containerLayout = 0x7f0a017c;

  public static final int content = 0x7f0a017d;

  public static final int contentCoordinatorLayout = 0x7f0a017e;

  public static final int contentLayout = 0x7f0a017f;

  public static final int contentPanel = 0x7f0a0180;

  public static final int contentScrollView = 0x7f0a0181;

  public static final int contentTemp = 0x7f0a0182;

  public static final int contentTextView = 0x7f0a0183;

  public static final int contentView = 0x7f0a0184;

  public static final int content_main = 0x7f0a0185;

  public static final int continueWithLQBLayout = 0x7f0a0186;

  public static final int coordinator = 0x7f0a0187;

  public static final int cos = 0x7f0a0188;

  public static final int countDocs = 0x7f0a0189;

  public static final int countDocsIndicator = 0x7f0a018a;

  public static final int countDocsIndicatorClose = 0x7f0a018b;

  public static final int countDocsIndicatorOpen = 0x7f0a018c;

  public static final int countDocsIndicatorReview = 0x7f0a018d;

  public static final int countryListView = 0x7f0a018e;

  public static final int countryNeonField = 0x7f0a018f;

  public static final int countryTextView = 0x7f0a0190;

  public static final int credit_score = 0x7f0a0191;

  public static final int cropImageView = 0x7f0a0192;

  public static final int cropLayout = 0x7f0a0193;

  public static final int crop_image_menu_crop = 0x7f0a0194;

  public static final int crop_image_menu_flip = 0x7f0a0195;

  public static final int crop_image_menu_flip_horizontally = 0x7f0a0196;

  public static final int crop_image_menu_flip_vertically = 0x7f0a0197;

  public static final int crop_image_menu_rotate_left = 0x7f0a0198;

  public static final int crop_image_menu_rotate_right = 0x7f0a0199;

  public static final int currentMilestoneLayout = 0x7f0a019a;

  public static final int currentMilestoneTextView = 0x7f0a019b;

  public static final int currentPageTextView = 0x7f0a019c;

  public static final int currentUserLayout = 0x7f0a019d;

  public static final int currentValueTextView = 0x7f0a019e;

  public static final int custom = 0x7f0a019f;

  public static final int customPanel = 0x7f0a01a0;

  public static final int customPhotoContainerLayout = 0x7f0a01a1;

  public static final int customPhotoImageView = 0x7f0a01a2;

  public static final int cut = 0x7f0a01a3;

  public static final int dark = 0x7f0a01a4;

  public static final int dateInputField = 0x7f0a01a5;

  public static final int datePickerContainer = 0x7f0a01a6;

  public static final int dateTextView = 0x7f0a01a7;

  public static final int date_picker_actions = 0x7f0a01a8;

  public static final int day = 0x7f0a01a9;

  public static final int decelerate = 0x7f0a01aa;

  public static final int decelerateAndComplete = 0x7f0a01ab;

  public static final int decor_content_parent = 0x7f0a01ac;

  public static final int default_activity_button = 0x7f0a01ad;

  public static final int deleteAccountButton = 0x7f0a01ae;

  public static final int deleteBorrowerLayout = 0x7f0a01af;

  public static final int deleteBorrowerTextView = 0x7f0a01b0;

  public static final int deleteButton = 0x7f0a01b1;

  public static final int deleteContactLayout = 0x7f0a01b2;

  public static final int deleteDivider = 0x7f0a01b3;

  public static final int deleteImageButton = 0x7f0a01b4;

  public static final int deleteImageView = 0x7f0a01b5;

  public static final int deleteInvitationButton = 0x7f0a01b6;

  public static final int deleteLayout = 0x7f0a01b7;

  public static final int deleteLoanLayout = 0x7f0a01b8;

  public static final int deletePropertyButton = 0x7f0a01b9;

  public static final int deleteTaskButton = 0x7f0a01ba;

  public static final int deleteTextView = 0x7f0a01bb;

  public static final int deltaRelative = 0x7f0a01bc;

  public static final int descriptionLayout = 0x7f0a01bd;

  public static final int descriptionTextView = 0x7f0a01be;

  public static final int design_bottom_sheet = 0x7f0a01bf;

  public static final int design_menu_item_action_area = 0x7f0a01c0;

  public static final int design_menu_item_action_area_stub = 0x7f0a01c1;

  public static final int design_menu_item_text = 0x7f0a01c2;

  public static final int design_navigation_view = 0x7f0a01c3;

  public static final int detailKey = 0x7f0a01c4;

  public static final int detailValue = 0x7f0a01c5;

  public static final int details = 0x7f0a01c6;

  public static final int detailsButtonImage = 0x7f0a01c7;

  public static final int detailsButtonTextView = 0x7f0a01c8;

  public static final int detailsTabLayout = 0x7f0a01c9;

  public static final int detailsTextView = 0x7f0a01ca;

  public static final int dialog_button = 0x7f0a01cb;

  public static final int dimensions = 0x7f0a01cc;

  public static final int direct = 0x7f0a01cd;

  public static final int disableHome = 0x7f0a01ce;

  public static final int disablePostScroll = 0x7f0a01cf;

  public static final int disableScroll = 0x7f0a01d0;

  public static final int disapproveButton = 0x7f0a01d1;

  public static final int dismiss_area = 0x7f0a01d2;

  public static final int divider = 0x7f0a01d3;

  public static final int dividerView = 0x7f0a01d4;

  public static final int dividerView2 = 0x7f0a01d5;

  public static final int dividerView3 = 0x7f0a01d6;

  public static final int doNotInviteRadioButton = 0x7f0a01d7;

  public static final int document = 0x7f0a01d8;

  public static final int documentCountSteppedSlider = 0x7f0a01d9;

  public static final int documentCountTitle = 0x7f0a01da;

  public static final int documentTaskLayout = 0x7f0a01db;

  public static final int documentTextView = 0x7f0a01dc;

  public static final int done = 0x7f0a01dd;

  public static final int dot1ImageView = 0x7f0a01de;

  public static final int dot2ImageView = 0x7f0a01df;

  public static final int dot3ImageView = 0x7f0a01e0;

  public static final int dot4ImageView = 0x7f0a01e1;

  public static final int dotImageView = 0x7f0a01e2;

  public static final int doubleFieldDownPaymentValue = 0x7f0a01e3;

  public static final int doubleFieldHomeownersInsuranceValue = 0x7f0a01e4;

  public static final int doubleFieldMortgageInsuranceValue = 0x7f0a01e5;

  public static final int doubleFieldPropertyTaxesValue = 0x7f0a01e6;

  public static final int downPaymentSlider = 0x7f0a01e7;

  public static final int down_payment = 0x7f0a01e8;

  public static final int down_payment_percentage = 0x7f0a01e9;

  public static final int downvote_button = 0x7f0a01ea;

  public static final int downvote_button_frame = 0x7f0a01eb;

  public static final int dragDown = 0x7f0a01ec;

  public static final int dragEnd = 0x7f0a01ed;

  public static final int dragLeft = 0x7f0a01ee;

  public static final int dragRight = 0x7f0a01ef;

  public static final int dragStart = 0x7f0a01f0;

  public static final int dragUp = 0x7f0a01f1;

  /**
   * Snake_case and camelCase names share one sorted sequence. drawer_layout (0x7f0a01f2) falls
   * after dragUp because at the fourth character 'g' < 'w', and before drop because at the third
   * character 'a' < 'o'. The underscore later in the name plays no part.
   */
  public static final int drawer_layout = 0x7f0a01f2;

  public static final int drop = 0x7f0a01f3;

  public static final int dropDownImageView = 0x7f0a01f4;

  public static final int dropdown_menu = 0x7f0a01f5;

  public static final int dueDateTextView = 0x7f0a01f6;

  public static final int dueDateTitleTextView = 0x7f0a01f7;

  public static final int easeIn = 0x7f0a01f8;

  public static final int easeInOut = 0x7f0a01f9;

  public static final int easeOut = 0x7f0a01fa;

  public static final int editLayout = 0x7f0a01fb;

  public static final int editLoanDivider = 0x7f0a01fc;

  public static final int editLoanLayout = 0x7f0a01fd;

  public static final int editLoanTextView = 0x7f0a01fe;

  public static final int editNumberOfDocsTextView = 0x7f0a01ff;

  public static final int editPhotoTextView = 0x7f0a0200;

  public static final int editPropertyButton = 0x7f0a0201;

  public static final int editSaveMonthlyCostBreakdownTextView = 0x7f0a0202;

  public static final int editSaveloanDetailsTextView = 0x7f0a0203;

  public static final int edit_query = 0x7f0a0204;

  public static final int edit_task = 0x7f0a0205;

  /**
   * The ten number-word button names (eight, five, four, nine, one, seven, six, three, two, zero)
   * are spread through the list by spelling, so their values do not follow the digits they spell.
   * This one is 0x7f0a0206, oneButton is 0x7f0a0402, twoButton 0x7f0a066f and zeroButton
   * 0x7f0a06b4. Mapping a digit to one of them needs an explicit table, not arithmetic.
   */
  public static final int eightButton = 0x7f0a0206;

  public static final int eligiblePrograms = 0x7f0a0207;

  public static final int emailAmdSMSRadioButton = 0x7f0a0208;

  public static final int emailInfoTextView = 0x7f0a0209;

  public static final int emailInviteRadioButton = 0x7f0a020a;

  public static final int emailNeonField = 0x7f0a020b;

  public static final int emailSentLayout = 0x7f0a020c;

  public static final int emailTextView = 0x7f0a020d;

  public static final int emailTitle = 0x7f0a020e;

  public static final int emailTitleTextView = 0x7f0a020f;

  public static final int emptyViewLayout = 0x7f0a0210;

  public static final int end = 0x7f0a0211;

  public static final int end_padder = 0x7f0a0212;

  public static final int enterAlways = 0x7f0a0213;

  public static final int enterAlwaysCollapsed = 0x7f0a0214;

  public static final int exitUntilCollapsed = 0x7f0a0215;

  public static final int expand_activities_button = 0x7f0a0216;

  public static final int expanded_menu = 0x7f0a0217;

  public static final int fade = 0x7f0a0218;

  public static final int fastScroller = 0x7f0a0219;

  public static final int fast_scroller_section_title_indicator = 0x7f0a021a;

  public static final int feedRecyclerView = 0x7f0a021b;

  public static final int fees = 0x7f0a021c;

  public static final int fieldClickArea = 0x7f0a021d;

  public static final int fileInfoTextView = 0x7f0a021e;

  public static final int fileItemBaseLayout = 0x7f0a021f;

  public static final int fileNameNeonField = 0x7f0a0220;

  public static final int fileNameTextView = 0x7f0a0221;

  public static final int fileSelectLayout = 0x7f0a0222;

  public static final int fileSelectedTextView = 0x7f0a0223;

  public static final int fileTypeClickArea = 0x7f0a0224;

  public static final int fileTypeNeonField = 0x7f0a0225;

  public static final int fileTypeTextView = 0x7f0a0226;

  public static final int fileViewContainer = 0x7f0a0227;

  public static final int file_picker_btn = 0x7f0a0228;

  public static final int filesCountTextView = 0x7f0a0229;

  public static final int filesEmptyView = 0x7f0a022a;

  public static final int filesRecyclerView = 0x7f0a022b;

  public static final int fill = 0x7f0a022c;

  public static final int fill_horizontal = 0x7f0a022d;

  public static final int fill_vertical = 0x7f0a022e;

  public static final int filled = 0x7f0a022f;

  public static final int filterSection1TitleTextView = 0x7f0a0230;

  public static final int filterSection2TitleTextView = 0x7f0a0231;

  public static final int filters = 0x7f0a0232;

  public static final int financialInstitutionsSeparatorView = 0x7f0a0233;

  public static final int financialInstitutionsTextView = 0x7f0a0234;

  public static final int fingerButton = 0x7f0a0235;

  public static final int fingerprintDialogCancelButton = 0x7f0a0236;

  public static final int fingerprintDialogDescriptionTextView = 0x7f0a0237;

  public static final int fingerprintDialogImageView = 0x7f0a0238;

  public static final int fingerprintDialogStatusTextView = 0x7f0a0239;

  public static final int fingerprintLayer = 0x7f0a023a;

  public static final int fingerprintSwitch = 0x7f0a023b;

  public static final int finishButton = 0x7f0a023c;

  public static final int firstNameNeonField = 0x7f0a023d;

  public static final int firstNeonField = 0x7f0a023e;

  public static final int firstTextView = 0x7f0a023f;

  public static final int first_time_homebuyer = 0x7f0a0240;

  public static final int fitCenter = 0x7f0a0241;

  public static final int fitToContents = 0x7f0a0242;

  public static final int fiveButton = 0x7f0a0243;

  public static final int fixed = 0x7f0a0244;

  public static final int flip = 0x7f0a0245;

  public static final int floating = 0x7f0a0246;

  public static final int floatingActionButtonAdd = 0x7f0a0247;

  public static final int floating_action_menu = 0x7f0a0248;

  public static final int floating_action_menu_fab = 0x7f0a0249;

  public static final int floating_menu = 0x7f0a024a;

  public static final int foregroundLayout = 0x7f0a024b;

  public static final int forever = 0x7f0a024c;

  public static final int forgotPasswordButton = 0x7f0a024d;

  public static final int fourButton = 0x7f0a024e;

  public static final int fragmentContainer = 0x7f0a024f;

  public static final int fragmentHomeLenderLenderDownArrowImageView = 0x7f0a0250;

  public static final int fragmentHomeLenderLenderNameTextView = 0x7f0a0251;

  public static final int fragmentHomeLenderNameLayout = 0x7f0a0252;

  public static final int fragmentHomeLenderNameLayoutOC = 0x7f0a0253;

  public static final int fragmentLabel = 0x7f0a0254;

  public static final int fragmentNotificationsLayout = 0x7f0a0255;

  public static final int fragment_container = 0x7f0a0256;

  public static final int fragment_help_menu_contact = 0x7f0a0257;

  public static final int fragment_help_menu_search = 0x7f0a0258;

  public static final int fullDividerView = 0x7f0a0259;

  public static final int fullNameNeonField = 0x7f0a025a;

  public static final int fullNameTextView = 0x7f0a025b;

  public static final int fullNameTitle = 0x7f0a025c;

  public static final int g33 = 0x7f0a025d;

  public static final int g66 = 0x7f0a025e;

  public static final int geoTrustImageView = 0x7f0a025f;

  public static final int getLinkTextView = 0x7f0a0260;

  public static final int getStartedButton = 0x7f0a0261;

  public static final int ghost_view = 0x7f0a0262;

  public static final int ghost_view_holder = 0x7f0a0263;

  public static final int glide_custom_view_target_tag = 0x7f0a0264;

  public static final int gone = 0x7f0a0265;

  public static final int googlePlacesListView = 0x7f0a0266;

  public static final int googlePlacesListViewQuick = 0x7f0a0267;

  public static final int graph = 0x7f0a0268;

  public static final int graph_wrap = 0x7f0a0269;

  public static final int greetingTextView = 0x7f0a026a;

  public static final int group_divider = 0x7f0a026b;

  public static final int group_settings = 0x7f0a026c;

  public static final int groups = 0x7f0a026d;

  /**
   * Opens a run of twelve names ending at guideline9 (0x7f0a0279), since 0x279 − 0x26e + 1 = 12.
   * The numbered names sort as text, so guideline10, guideline11 and guideline12 come before
   * guideline2. No guideline1 is declared.
   */
  public static final int guideline = 0x7f0a026e;

  public static final int guideline10 = 0x7f0a026f;

  public static final int guideline11 = 0x7f0a0270;

  public static final int guideline12 = 0x7f0a0271;

  public static final int guideline2 = 0x7f0a0272;

  public static final int guideline3 = 0x7f0a0273;

  public static final int guideline4 = 0x7f0a0274;

  public static final int guideline5 = 0x7f0a0275;

  public static final int guideline6 = 0x7f0a0276;

  public static final int guideline7 = 0x7f0a0277;

  public static final int guideline8 = 0x7f0a0278;

  public static final int guideline9 = 0x7f0a0279;

  public static final int gv = 0x7f0a027a;

  public static final int hasContentLayout = 0x7f0a027b;

  public static final int headerCreateFlowLayout = 0x7f0a027c;

  public static final int headerTextView = 0x7f0a027d;

  public static final int headerUpdateFlowLayout = 0x7f0a027e;

  public static final int help_center_article_list = 0x7f0a027f;

  public static final int help_section_action_button = 0x7f0a0280;

  public static final int help_section_loading_progress = 0x7f0a0281;

  public static final int hiTextView = 0x7f0a0282;

  public static final int hideable = 0x7f0a0283;

  public static final int hintLinearLayout = 0x7f0a0284;

  public static final int hintTextView = 0x7f0a0285;

  public static final int home = 0x7f0a0286;

  public static final int homeAffordabilityLayout = 0x7f0a0287;

  public static final int homeAsUp = 0x7f0a0288;

  public static final int homePageButton = 0x7f0a0289;

  public static final int homeownersInsuranceSlider = 0x7f0a028a;

  public static final int honorRequest = 0x7f0a028b;

  public static final int horizontal = 0x7f0a028c;

  public static final int howToAddTextView = 0x7f0a028d;

  public static final int hybrid = 0x7f0a028e;

  public static final int ic_template = 0x7f0a028f;

  public static final int icon = 0x7f0a0290;

  public static final int iconImageView = 0x7f0a0291;

  public static final int icon_group = 0x7f0a0292;

  public static final int icon_only = 0x7f0a0293;

  public static final int idTextView = 0x7f0a0294;

  public static final int idTitleTextView = 0x7f0a0295;

  public static final int ifRoom = 0x7f0a0296;

  public static final int ignore = 0x7f0a0297;

  public static final int ignoreRequest = 0x7f0a0298;

  public static final int image = 0x7f0a0299;

  public static final int image1 = 0x7f0a029a;

  public static final int imagePreviewBackImageView = 0x7f0a029b;

  public static final int imagePreviewFrontImageView = 0x7f0a029c;

  /**
   * Heads a run whose numbered suffixes sort as text: imageView12 (0x7f0a029e) through
   * imageView20, then imageView202 (0x7f0a02a7), then imageView3 (0x7f0a02a8). imageView202
   * follows imageView20 because it extends it, and both come before imageView3 because '2' < '3'.
   * The numbers then end at imageView8, which precedes imageViewAdd since '8' (0x38) < 'A' (0x41).
   */
  public static final int imageView = 0x7f0a029d;

  public static final int imageView12 = 0x7f0a029e;

  public static final int imageView13 = 0x7f0a029f;

  public static final int imageView14 = 0x7f0a02a0;

  public static final int imageView16 = 0x7f0a02a1;

  public static final int imageView17 = 0x7f0a02a2;

  public static final int imageView18 = 0x7f0a02a3;

  public static final int imageView19 = 0x7f0a02a4;

  public static final int imageView2 = 0x7f0a02a5;

  public static final int imageView20 = 0x7f0a02a6;

  public static final int imageView202 = 0x7f0a02a7;

  public static final int imageView3 = 0x7f0a02a8;

  public static final int imageView4 = 0x7f0a02a9;

  public static final int imageView5 = 0x7f0a02aa;

  public static final int imageView6 = 0x7f0a02ab;

  public static final int imageView7 = 0x7f0a02ac;

  public static final int imageView8 = 0x7f0a02ad;

  public static final int imageViewAdd = 0x7f0a02ae;

  public static final int imageViewArrow = 0x7f0a02af;

  public static final int imageViewCastle = 0x7f0a02b0;

  public static final int imageViewCheckmark = 0x7f0a02b1;

  public static final int imageViewClose = 0x7f0a02b2;

  public static final int imageViewEmptyTitle = 0x7f0a02b3;

  public static final int imageViewExclamation = 0x7f0a02b4;

  public static final int imageViewFileImage = 0x7f0a02b5;

  public static final int imageViewFolder = 0x7f0a02b6;

  public static final int imageViewFunFact = 0x7f0a02b7;

  public static final int imageViewHome = 0x7f0a02b8;

  public static final int imageViewIcon = 0x7f0a02b9;

  public static final int imageViewLock = 0x7f0a02ba;

  public static final int imageViewLosStatus = 0x7f0a02bb;

  public static final int imageViewReactionThumb = 0x7f0a02bc;

  public static final int imageViewRightArrow = 0x7f0a02bd;

  public static final int imageViewSelection = 0x7f0a02be;

  public static final int imageViewWarning = 0x7f0a02bf;

  public static final int image_list = 0x7f0a02c0;

  public static final int image_stream_compat_shadow = 0x7f0a02c1;

  public static final int image_stream_toolbar = 0x7f0a02c2;

  public static final int image_stream_toolbar_container = 0x7f0a02c3;

  public static final int imgProfile = 0x7f0a02c4;

  public static final int imgSelectTemplate = 0x7f0a02c5;

  public static final int imgTask = 0x7f0a02c6;

  public static final int img_delete = 0x7f0a02c7;

  public static final int img_edit = 0x7f0a02c8;

  public static final int importFromCloudLayout = 0x7f0a02c9;

  public static final int inactive_borrowers = 0x7f0a02ca;

  public static final int indicator = 0x7f0a02cb;

  public static final int ineligiblePrograms = 0x7f0a02cc;

  public static final int info = 0x7f0a02cd;

  public static final int infoImageButton = 0x7f0a02ce;

  public static final int infoImageView = 0x7f0a02cf;

  public static final int infoLayout = 0x7f0a02d0;

  public static final int infoTaskTemplate = 0x7f0a02d1;

  public static final int infoTextView = 0x7f0a02d2;

  public static final int infoWebView = 0x7f0a02d3;

  public static final int inner_circle = 0x7f0a02d4;

  public static final int inputEditText = 0x7f0a02d5;

  public static final int inputEditText1 = 0x7f0a02d6;

  public static final int inputEditText2 = 0x7f0a02d7;

  public static final int inputMessageTextView = 0x7f0a02d8;

  public static final int inputNeonField = 0x7f0a02d9;

  public static final int inputNeonField1 = 0x7f0a02da;

  public static final int inputNeonField2 = 0x7f0a02db;

  public static final int inputNeonField3 = 0x7f0a02dc;

  public static final int inputNeonField4 = 0x7f0a02dd;

  public static final int input_box_attachments_indicator = 0x7f0a02de;

  public static final int input_box_input_text = 0x7f0a02df;

  public static final int input_box_send_btn = 0x7f0a02e0;

  public static final int interactionsLayout = 0x7f0a02e1;

  public static final int interestOnly = 0x7f0a02e2;

  public static final int interestRate = 0x7f0a02e3;

  public static final int interestRateSlider = 0x7f0a02e4;

  public static final int interestRateTitle = 0x7f0a02e5;

  public static final int invisible = 0x7f0a02e6;

  public static final int invitationOptionsLayout = 0x7f0a02e7;

  public static final int invitationPendingTextView = 0x7f0a02e8;

  public static final int inviteBorrowersButton = 0x7f0a02e9;

  public static final int inviteButtonImage = 0x7f0a02ea;

  public static final int inviteButtonTextView = 0x7f0a02eb;

  public static final int inviteButtonsLayout = 0x7f0a02ec;

  public static final int inviteCheckBox = 0x7f0a02ed;

  public static final int inviteLead = 0x7f0a02ee;

  public static final int inviteTabLayout = 0x7f0a02ef;

  public static final int inviteToAppLayout = 0x7f0a02f0;

  public static final int inviteToAppTextView = 0x7f0a02f1;

  public static final int inviteWithEmailLayout = 0x7f0a02f2;

  public static final int inviteWithSMSLayout = 0x7f0a02f3;

  public static final int italic = 0x7f0a02f4;

  public static final int itemLayout = 0x7f0a02f5;

  public static final int item_touch_helper_previous_elevation = 0x7f0a02f6;

  public static final int ivAlert = 0x7f0a02f7;

  public static final int ivCompleted = 0x7f0a02f8;

  public static final int ivExampleTaskImg = 0x7f0a02f9;

  public static final int ivFinishImg = 0x7f0a02fa;

  public static final int ivNewTask = 0x7f0a02fb;

  public static final int ivProgressive = 0x7f0a02fc;

  public static final int ivSearch = 0x7f0a02fd;

  public static final int ivTaskImg = 0x7f0a02fe;

  public static final int jointCreditLayout = 0x7f0a02ff;

  public static final int jointUserRadioGroup = 0x7f0a0300;

  public static final int jumpToEnd = 0x7f0a0301;

  public static final int jumpToStart = 0x7f0a0302;

  public static final int keepGoingLayout = 0x7f0a0303;

  /**
   * keppGoingTasks, the next field, sorts after keepGoingTextView because at the third character
   * 'p' (0x70) is greater than 'e' (0x65). The two hold 0x7f0a0305 and 0x7f0a0304, and each must
   * be referenced with its exact spelling.
   */
  public static final int keepGoingTextView = 0x7f0a0304;

  public static final int keppGoingTasks = 0x7f0a0305;

  public static final int labelTextView = 0x7f0a0306;

  public static final int labeled = 0x7f0a0307;

  public static final int largeLabel = 0x7f0a0308;

  public static final int lastNameNeonField = 0x7f0a0309;

  public static final int lastNeonField = 0x7f0a030a;

  public static final int lastSyncedDivider = 0x7f0a030b;

  public static final int lastSyncedLayout = 0x7f0a030c;

  public static final int lastSyncedTextView = 0x7f0a030d;

  public static final int lastSyncedTitleTextView = 0x7f0a030e;

  public static final int lastTextView = 0x7f0a030f;

  public static final int lay_down = 0x7f0a0310;

  public static final int layout = 0x7f0a0311;

  public static final int layoutNameEdit = 0x7f0a0312;

  public static final int learnMoreButton = 0x7f0a0313;

  public static final int left = 0x7f0a0314;

  public static final int left_center = 0x7f0a0315;

  public static final int left_line = 0x7f0a0316;

  public static final int left_separator = 0x7f0a0317;

  public static final int lenderDescr = 0x7f0a0318;

  public static final int lenderDivider = 0x7f0a0319;

  public static final int lenderFilesButtonImage = 0x7f0a031a;

  public static final int lenderFilesButtonTextView = 0x7f0a031b;

  public static final int lenderFilesTabLayout = 0x7f0a031c;

  public static final int lenderID = 0x7f0a031d;

  public static final int lenderInputLinearLayout = 0x7f0a031e;

  public static final int lenderLayout = 0x7f0a031f;

  public static final int lenderName = 0x7f0a0320;

  public static final int lenderPositionsLetterItemTextView = 0x7f0a0321;

  public static final int lenderPositionsPositionContentLayout = 0x7f0a0322;

  public static final int lenderProgressBar = 0x7f0a0323;

  public static final int lenderRol = 0x7f0a0324;

  public static final int lenderTextView = 0x7f0a0325;

  public static final int lenderTitleTextView = 0x7f0a0326;

  public static final int lendingTeamRecyclerView = 0x7f0a0327;

  public static final int lendingTeamTextView = 0x7f0a0328;

  public static final int light = 0x7f0a0329;

  public static final int line = 0x7f0a032a;

  public static final int line1 = 0x7f0a032b;

  public static final int line3 = 0x7f0a032c;

  public static final int linear = 0x7f0a032d;

  public static final int linearLayout = 0x7f0a032e;

  public static final int linearLayout2 = 0x7f0a032f;

  public static final int linearLayout3 = 0x7f0a0330;

  public static final int linearLayout4 = 0x7f0a0331;

  public static final int linkAccountButton = 0x7f0a0332;

  public static final int linkFromInstLayout = 0x7f0a0333;

  public static final int linkToOnlineAccountLayout = 0x7f0a0334;

  public static final int linkingAccountViewPager = 0x7f0a0335;

  public static final int linkingProgressBar = 0x7f0a0336;

  public static final int listMode = 0x7f0a0337;

  public static final int list_item = 0x7f0a0338;

  public static final int list_item_file_container = 0x7f0a0339;

  public static final int list_item_file_holder = 0x7f0a033a;

  public static final int list_item_file_icon = 0x7f0a033b;

  public static final int list_item_file_label = 0x7f0a033c;

  public static final int list_item_file_title = 0x7f0a033d;

  public static final int list_item_image = 0x7f0a033e;

  public static final int list_item_selectable = 0x7f0a033f;

  public static final int list_item_static_click_area = 0x7f0a0340;

  public static final int list_item_static_image = 0x7f0a0341;

  public static final int ll = 0x7f0a0342;

  public static final int loadPrograms = 0x7f0a0343;

  public static final int loading_view = 0x7f0a0344;

  public static final int loanAddress = 0x7f0a0345;

  public static final int loanAmount = 0x7f0a0346;

  public static final int loanAmountDivider = 0x7f0a0347;

  public static final int loanAmountLayout = 0x7f0a0348;

  public static final int loanAmountTextView = 0x7f0a0349;

  public static final int loanAmountTitleTextView = 0x7f0a034a;

  public static final int loanClosedInfoTextView = 0x7f0a034b;

  public static final int loanDate = 0x7f0a034c;

  public static final int loanDescriptionTextView = 0x7f0a034d;

  public static final int loanDetailsDivider = 0x7f0a034e;

  public static final int loanDetailsTextView = 0x7f0a034f;

  public static final int loanDownpayment = 0x7f0a0350;

  public static final int loanDownpaymentTitle = 0x7f0a0351;

  public static final int loanFile = 0x7f0a0352;

  public static final int loanFileTitle = 0x7f0a0353;

  public static final int loanFolderBackgroundView = 0x7f0a0354;

  public static final int loanFolderImageView = 0x7f0a0355;

  public static final int loanFolderNameTextView = 0x7f0a0356;

  public static final int loanFolderProgressBar = 0x7f0a0357;

  public static final int loanFolderProgressTextView = 0x7f0a0358;

  public static final int loanFolderStateTextView = 0x7f0a0359;

  public static final int loanFoldersViewPager = 0x7f0a035a;

  public static final int loanInfo = 0x7f0a035b;

  public static final int loanInterest = 0x7f0a035c;

  public static final int loanInterestTitle = 0x7f0a035d;

  public static final int loanMonthly = 0x7f0a035e;

  public static final int loanMonthlyTitle = 0x7f0a035f;

  public static final int loanNameLayout = 0x7f0a0360;

  public static final int loanNameTextView = 0x7f0a0361;

  public static final int loanProduct = 0x7f0a0362;

  public static final int loanProductTitle = 0x7f0a0363;

  public static final int loanProgressBar = 0x7f0a0364;

  public static final int loanProperty = 0x7f0a0365;

  public static final int loanPropertyTitle = 0x7f0a0366;

  public static final int loanPurpose = 0x7f0a0367;

  public static final int loanPurposeTextView = 0x7f0a0368;

  public static final int loanPurposeTitle = 0x7f0a0369;

  public static final int loanQualify = 0x7f0a036a;

  public static final int loanQualifyTitle = 0x7f0a036b;

  public static final int loanSalePrice = 0x7f0a036c;

  public static final int loanSalePriceTitle = 0x7f0a036d;

  public static final int loanScrollView = 0x7f0a036e;

  public static final int loanStatus = 0x7f0a036f;

  public static final int loanStatusTitle = 0x7f0a0370;

  public static final int loanTitle = 0x7f0a0371;

  public static final int loanTitleTextView = 0x7f0a0372;

  public static final int loanType = 0x7f0a0373;

  public static final int loanTypeDivider = 0x7f0a0374;

  public static final int loanTypeLayout = 0x7f0a0375;

  public static final int loanTypeTextView = 0x7f0a0376;

  public static final int loanTypeTitle = 0x7f0a0377;

  public static final int loanTypeTitleTextView = 0x7f0a0378;

  /**
   * Comes after every loan name with an uppercase fifth character, the last being
   * loanTypeTitleTextView, because '_' outranks all capitals. That puts loan_amount (0x7f0a0379)
   * far from loanAmount (0x7f0a0346), and loan_purpose far from loanPurpose; each pair is two
   * different values. loginButton follows loan_terms since 'a' < 'g' at the third character.
   */
  public static final int loan_amount = 0x7f0a0379;

  public static final int loan_details = 0x7f0a037a;

  public static final int loan_purpose = 0x7f0a037b;

  public static final int loan_terms = 0x7f0a037c;

  public static final int loginButton = 0x7f0a037d;

  public static final int loginTextView = 0x7f0a037e;

  public static final int logoImageView = 0x7f0a037f;

  public static final int lyCoborrower = 0x7f0a0380;

  /**
   * Adding a name between existing ones while keeping both the name order and the one-step values
   * means renumbering every later field. Inserting one name just before this field would move
   * main_content from 0x7f0a0381 to 0x7f0a0382, and every field below it would shift too. Since
   * readers inline these numbers, each class that uses a shifted field keeps the old number until
   * it is recompiled.
   */
  public static final int main_content = 0x7f0a0381;

  public static final int masked = 0x7f0a0382;

  public static final int maxValueTextView = 0x7f0a0383;

  public static final int media_actions = 0x7f0a0384;

  public static final int menuImageButton = 0x7f0a0385;

  public static final int menu_layout = 0x7f0a0386;

  public static final int message = 0x7f0a0387;

  public static final int messageErrorImage = 0x7f0a0388;

  public static final int messageNeonField = 0x7f0a0389;

  public static final int messageProgressBar = 0x7f0a038a;

  public static final int messageTextView = 0x7f0a038b;

  public static final int messageTitle = 0x7f0a038c;

  public static final int message_composer_attachments_indicator = 0x7f0a038d;

  public static final int message_composer_input_text = 0x7f0a038e;

  public static final int message_composer_send_btn = 0x7f0a038f;

  public static final int message_dialog = 0x7f0a0390;

  public static final int middle = 0x7f0a0391;

  public static final int middleValueTextView = 0x7f0a0392;

  public static final int milestone1Image = 0x7f0a0393;

  public static final int milestone2Image = 0x7f0a0394;

  public static final int milestone3Image = 0x7f0a0395;

  public static final int milestoneBackground = 0x7f0a0396;

  public static final int milestoneInfo = 0x7f0a0397;

  public static final int milestoneItemBaseLayout = 0x7f0a0398;

  public static final int milestoneName = 0x7f0a0399;

  public static final int milestoneSpinner = 0x7f0a039a;

  public static final int milestoneTextView = 0x7f0a039b;

  public static final int milestoneTitleTextView = 0x7f0a039c;

  public static final int milestones = 0x7f0a039d;

  public static final int milestonesRadioGroup = 0x7f0a039e;

  public static final int milestoneslayout = 0x7f0a039f;

  public static final int military_veteran = 0x7f0a03a0;

  public static final int minValueTextView = 0x7f0a03a1;

  public static final int mini = 0x7f0a03a2;

  public static final int minusImageButton = 0x7f0a03a3;

  public static final int month = 0x7f0a03a4;

  public static final int month_grid = 0x7f0a03a5;

  public static final int month_navigation_bar = 0x7f0a03a6;

  public static final int month_navigation_fragment_toggle = 0x7f0a03a7;

  public static final int month_navigation_next = 0x7f0a03a8;

  public static final int month_navigation_previous = 0x7f0a03a9;

  public static final int month_title = 0x7f0a03aa;

  public static final int monthlyCostBreakdownDivider = 0x7f0a03ab;

  public static final int monthlyCostBreakdownTextView = 0x7f0a03ac;

  public static final int monthlyPaymentLayout = 0x7f0a03ad;

  public static final int morgageAdviserDivider = 0x7f0a03ae;

  public static final int morgageAdviserTextView = 0x7f0a03af;

  public static final int morgageAdviserTitleTextView = 0x7f0a03b0;

  public static final int mortgageAdviserInfoImage = 0x7f0a03b1;

  public static final int mortgageAdviserLayout = 0x7f0a03b2;

  public static final int mortgageInsuranceSlider = 0x7f0a03b3;

  public static final int motion_base = 0x7f0a03b4;

  /**
   * The mtrl_ names are contiguous: twenty-one fields from 0x7f0a03b5 to 0x7f0a03c9 (0x3c9 − 0x3b5
   * + 1 = 21). The block sits between motion_base and multiply, because "mo" < "mt" < "mu".
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f0a03b5;

  public static final int mtrl_calendar_days_of_week = 0x7f0a03b6;

  public static final int mtrl_calendar_frame = 0x7f0a03b7;

  public static final int mtrl_calendar_main_pane = 0x7f0a03b8;

  public static final int mtrl_calendar_months = 0x7f0a03b9;

  public static final int mtrl_calendar_selection_frame = 0x7f0a03ba;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a03bb;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a03bc;

  public static final int mtrl_card_checked_layer_id = 0x7f0a03bd;

  public static final int mtrl_child_content_container = 0x7f0a03be;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a03bf;

  public static final int mtrl_motion_snapshot_view = 0x7f0a03c0;

  public static final int mtrl_picker_fullscreen = 0x7f0a03c1;

  public static final int mtrl_picker_header = 0x7f0a03c2;

  public static final int mtrl_picker_header_selection_text = 0x7f0a03c3;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a03c4;

  public static final int mtrl_picker_header_toggle = 0x7f0a03c5;

  public static final int mtrl_picker_text_input_date = 0x7f0a03c6;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a03c7;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a03c8;

  public static final int mtrl_picker_title_text = 0x7f0a03c9;

  public static final int multiply = 0x7f0a03ca;

  /**
   * The fields are final, so an assignment such as ViewIds.name = 1 fails to compile. If the
   * fields are brought in with import static, a local variable, parameter or field called name in
   * the importing class shadows this constant, and the compiler quietly uses that other variable.
   * Writing ViewIds.name avoids this for short common names like name, view, text, left and right.
   */
  public static final int name = 0x7f0a03cb;

  public static final int nameNeonField = 0x7f0a03cc;

  public static final int nameTextView = 0x7f0a03cd;

  public static final int nav_activity_feed = 0x7f0a03ce;

  public static final int nav_calculator = 0x7f0a03cf;

  public static final int nav_contact_us = 0x7f0a03d0;

  public static final int nav_contacts = 0x7f0a03d1;

  public static final int nav_legal = 0x7f0a03d2;

  public static final int nav_log_out = 0x7f0a03d3;

  public static final int nav_los_integration = 0x7f0a03d4;

  public static final int nav_profile_settings = 0x7f0a03d5;

  public static final int nav_security = 0x7f0a03d6;

  public static final int nav_view = 0x7f0a03d7;

  public static final int navigation_header_container = 0x7f0a03d8;

  public static final int needHelpTextView = 0x7f0a03d9;

  public static final int never = 0x7f0a03da;

  public static final int newDocumentsLayout = 0x7f0a03db;

  public static final int newDocumentsTextView = 0x7f0a03dc;

  public static final int newMessageEditText = 0x7f0a03dd;

  public static final int newMessagesArrow = 0x7f0a03de;

  public static final int newMessagesLayout = 0x7f0a03df;

  public static final int newMessagesTextView = 0x7f0a03e0;

  public static final int newPhotoLayout = 0x7f0a03e1;

  public static final int newPricing = 0x7f0a03e2;

  public static final int nextButton = 0x7f0a03e3;

  public static final int nineButton = 0x7f0a03e4;

  public static final int nmlsTextView = 0x7f0a03e5;

  public static final int noButton = 0x7f0a03e6;

  public static final int noContentLayout = 0x7f0a03e7;

  public static final int noFilesLayout = 0x7f0a03e8;

  public static final int noScroll = 0x7f0a03e9;

  public static final int noTasks = 0x7f0a03ea;

  public static final int non_prepaid_closing_cost = 0x7f0a03eb;

  public static final int non_prepaid_closing_cost_text = 0x7f0a03ec;

  public static final int none = 0x7f0a03ed;

  public static final int normal = 0x7f0a03ee;

  public static final int noteTextView = 0x7f0a03ef;

  public static final int notificationItemArrowImageLayout = 0x7f0a03f0;

  public static final int notificationItemArrowImageView = 0x7f0a03f1;

  public static final int notificationItemDateTimeTextView = 0x7f0a03f2;

  public static final int notificationItemDescrTextView = 0x7f0a03f3;

  public static final int notificationItemForegroundLayout = 0x7f0a03f4;

  public static final int notificationItemOkLayout = 0x7f0a03f5;

  public static final int notificationItemOkTextView = 0x7f0a03f6;

  public static final int notificationItemTextLayout = 0x7f0a03f7;

  public static final int notificationItemTypeImageView = 0x7f0a03f8;

  public static final int notification_background = 0x7f0a03f9;

  public static final int notification_main_column = 0x7f0a03fa;

  public static final int notification_main_column_container = 0x7f0a03fb;

  public static final int notificationsEmptyView = 0x7f0a03fc;

  public static final int number_picker = 0x7f0a03fd;

  public static final int occupancy = 0x7f0a03fe;

  public static final int off = 0x7f0a03ff;

  public static final int on = 0x7f0a0400;

  public static final int onTouch = 0x7f0a0401;

  public static final int oneButton = 0x7f0a0402;

  public static final int onlineIdNeonField = 0x7f0a0403;

  public static final int onlineIdTextView = 0x7f0a0404;

  public static final int openCard = 0x7f0a0405;

  public static final int openChat = 0x7f0a0406;

  public static final int openFolder = 0x7f0a0407;

  public static final int openProgram = 0x7f0a0408;

  public static final int openTask = 0x7f0a0409;

  public static final int openTasks = 0x7f0a040a;

  public static final int open_borrower = 0x7f0a040b;

  public static final int open_cost = 0x7f0a040c;

  public static final int optionNewDocument = 0x7f0a040d;

  public static final int optionNewTemplate = 0x7f0a040e;

  public static final int optionSmartForm = 0x7f0a040f;

  public static final int origination = 0x7f0a0410;

  public static final int outline = 0x7f0a0411;

  public static final int outputMessageTextView = 0x7f0a0412;

  public static final int oval = 0x7f0a0413;

  public static final int packed = 0x7f0a0414;

  public static final int padding = 0x7f0a0415;

  public static final int pageIndicatorView = 0x7f0a0416;

  public static final int pageTitleTextView = 0x7f0a0417;

  public static final int pager = 0x7f0a0418;

  public static final int pager_introduction = 0x7f0a0419;

  public static final int parallax = 0x7f0a041a;

  public static final int paramNameTextView = 0x7f0a041b;

  public static final int paramValueTextView = 0x7f0a041c;

  public static final int parent = 0x7f0a041d;

  public static final int parentPanel = 0x7f0a041e;

  public static final int parentRelative = 0x7f0a041f;

  public static final int parent_matrix = 0x7f0a0420;

  public static final int passCodeNeonField = 0x7f0a0421;

  public static final int passCodeTextView = 0x7f0a0422;

  public static final int passwordNeonField = 0x7f0a0423;

  public static final int password_toggle = 0x7f0a0424;

  public static final int path = 0x7f0a0425;

  public static final int pathRelative = 0x7f0a0426;

  public static final int payment = 0x7f0a0427;

  public static final int pdfView = 0x7f0a0428;

  public static final int peekHeight = 0x7f0a0429;

  public static final int percent = 0x7f0a042a;

  public static final int phoneEditText = 0x7f0a042b;

  public static final int phoneImageButton = 0x7f0a042c;

  public static final int phoneInfoButtonsLayout = 0x7f0a042d;

  public static final int phoneNeonField = 0x7f0a042e;

  public static final int phoneTextView = 0x7f0a042f;

  public static final int phoneTitleTextView = 0x7f0a0430;

  public static final int photoTextView = 0x7f0a0431;

  public static final int pin = 0x7f0a0432;

  public static final int placeHolderLayout = 0x7f0a0433;

  /**
   * Twenty-five places_autocomplete_ names run contiguously from 0x7f0a0434 to 0x7f0a044c (0x44c −
   * 0x434 + 1 = 25). They sit after placeHolderLayout because 'H' < 's' at the sixth character.
   * poweredByGoogleImage (0x7f0a0453) falls outside the block because its second letter 'o' is
   * greater than 'l'.
   */
  public static final int places_autocomplete_action_bar = 0x7f0a0434;

  public static final int places_autocomplete_back_button = 0x7f0a0435;

  public static final int places_autocomplete_clear_button = 0x7f0a0436;

  public static final int places_autocomplete_content = 0x7f0a0437;

  public static final int places_autocomplete_edit_text = 0x7f0a0438;

  public static final int places_autocomplete_error = 0x7f0a0439;

  public static final int places_autocomplete_error_message = 0x7f0a043a;

  public static final int places_autocomplete_error_progress = 0x7f0a043b;

  public static final int places_autocomplete_list = 0x7f0a043c;

  public static final int places_autocomplete_overlay_content = 0x7f0a043d;

  public static final int places_autocomplete_overlay_root = 0x7f0a043e;

  public static final int places_autocomplete_powered_by_google = 0x7f0a043f;

  public static final int places_autocomplete_powered_by_google_separator = 0x7f0a0440;

  public static final int places_autocomplete_prediction_primary_text = 0x7f0a0441;

  public static final int places_autocomplete_prediction_secondary_text = 0x7f0a0442;

  public static final int places_autocomplete_progress = 0x7f0a0443;

  public static final int places_autocomplete_sad_cloud = 0x7f0a0444;

  public static final int places_autocomplete_search_bar = 0x7f0a0445;

  public static final int places_autocomplete_search_bar_container = 0x7f0a0446;

  public static final int places_autocomplete_search_bar_separator = 0x7f0a0447;

  public static final int places_autocomplete_search_button = 0x7f0a0448;

  public static final int places_autocomplete_search_input = 0x7f0a0449;

  public static final int places_autocomplete_separator = 0x7f0a044a;

  public static final int places_autocomplete_try_again = 0x7f0a044b;

  public static final int places_autocomplete_try_again_progress = 0x7f0a044c;

  public static final int plusImageButton = 0x7f0a044d;

  public static final int plusImageView = 0x7f0a044e;

  public static final int points = 0x7f0a044f;

  public static final int position = 0x7f0a0450;

  public static final int positionTextView = 0x7f0a0451;

  public static final int postLayout = 0x7f0a0452;

  public static final int poweredByGoogleImage = 0x7f0a0453;

  public static final int prepaid_closing_cost_text = 0x7f0a0454;

  public static final int preparing_closing_cost = 0x7f0a0455;

  public static final int preparing_closing_cost_text = 0x7f0a0456;

  public static final int previewLayout = 0x7f0a0457;

  public static final int priceInfoLayout = 0x7f0a0458;

  public static final int priceInfoLayoutFixed = 0x7f0a0459;

  public static final int pricingForTextView = 0x7f0a045a;

  public static final int primaryBorrowerLayout = 0x7f0a045b;

  public static final int primaryBorrowerTextView = 0x7f0a045c;

  public static final int principal_and_interest = 0x7f0a045d;

  public static final int privacyPolicyButton = 0x7f0a045e;

  public static final int privacyPolicyLayout = 0x7f0a045f;

  public static final int process = 0x7f0a0460;

  public static final int processDescr = 0x7f0a0461;

  public static final int processName = 0x7f0a0462;

  public static final int productTitle = 0x7f0a0463;

  public static final int productTitle1 = 0x7f0a0464;

  public static final int product_type = 0x7f0a0465;

  public static final int programs = 0x7f0a0466;

  public static final int progress = 0x7f0a0467;

  public static final int progressBar = 0x7f0a0468;

  public static final int progressBar2 = 0x7f0a0469;

  public static final int progressBar3 = 0x7f0a046a;

  public static final int progressImageView = 0x7f0a046b;

  public static final int progressLoadingTemplates = 0x7f0a046c;

  public static final int progress_circular = 0x7f0a046d;

  public static final int progress_horizontal = 0x7f0a046e;

  public static final int progressive_info = 0x7f0a046f;

  public static final int propertyAddressDivider = 0x7f0a0470;

  public static final int propertyAddressLayout = 0x7f0a0471;

  public static final int propertyAddressTextView = 0x7f0a0472;

  public static final int propertyAddressTitleTextView = 0x7f0a0473;

  public static final int propertyImageView = 0x7f0a0474;

  public static final int propertyNameDivider = 0x7f0a0475;

  public static final int propertyNameLayout = 0x7f0a0476;

  public static final int propertyNameTextView = 0x7f0a0477;

  public static final int propertyNameTitleTextView = 0x7f0a0478;

  public static final int propertyPhotoDivider = 0x7f0a0479;

  public static final int propertyPhotoLayout = 0x7f0a047a;

  public static final int propertyTaxesSlider = 0x7f0a047b;

  public static final int propertyUnitDivider = 0x7f0a047c;

  public static final int propertyUnitLayout = 0x7f0a047d;

  public static final int propertyUnitTextView = 0x7f0a047e;

  public static final int propertyUnitTitleTextView = 0x7f0a047f;

  public static final int property_addressNeonField = 0x7f0a0480;

  public static final int property_type = 0x7f0a0481;

  public static final int property_use = 0x7f0a0482;

  public static final int publishTaskButton = 0x7f0a0483;

  public static final int pull_out = 0x7f0a0484;

  public static final int purchase_price = 0x7f0a0485;

  public static final int purchase_section = 0x7f0a0486;

  public static final int questionImageView = 0x7f0a0487;

  public static final int questionTextView = 0x7f0a0488;

  public static final int radio = 0x7f0a0489;

  public static final int rate = 0x7f0a048a;

  public static final int ratio = 0x7f0a048b;

  public static final int reaBadgeTooltipView = 0x7f0a048c;

  public static final int reaDescriptionTextView = 0x7f0a048d;

  public static final int reactionImageView = 0x7f0a048e;

  public static final int reactionLinearLayout = 0x7f0a048f;

  public static final int readIndicatorImageView = 0x7f0a0490;

  public static final int reason = 0x7f0a0491;

  public static final int reasonEditText = 0x7f0a0492;

  public static final int rectangle = 0x7f0a0493;

  public static final int rectangles = 0x7f0a0494;

  public static final int recyclerFees = 0x7f0a0495;

  public static final int recyclerView = 0x7f0a0496;

  public static final int refer = 0x7f0a0497;

  public static final int referLayout = 0x7f0a0498;

  public static final int referTextView = 0x7f0a0499;

  public static final int refinance_section = 0x7f0a049a;

  public static final int reinviteImageButton = 0x7f0a049b;

  public static final int rejectLinearLayout = 0x7f0a049c;

  public static final int remindButton = 0x7f0a049d;

  public static final int removeImageButton = 0x7f0a049e;

  /**
   * The request_ names occupy one contiguous span from this field (0x7f0a049f) to
   * request_zendesk_logo (0x7f0a04e5), 0x4e5 − 0x49f + 1 = 71 values. A range test between those
   * two values matches exactly these 71 constants. The same holds for any shared prefix, as long
   * as no name from outside the prefix sorts between them.
   */
  public static final int request_actionview_attachment_count = 0x7f0a049f;

  public static final int request_actionview_badge_container = 0x7f0a04a0;

  public static final int request_actionview_compat_shadow = 0x7f0a04a1;

  public static final int request_agent_attachment_card = 0x7f0a04a2;

  public static final int request_agent_attachment_generic_agent_name = 0x7f0a04a3;

  public static final int request_agent_attachment_generic_container = 0x7f0a04a4;

  public static final int request_agent_attachment_generic_icon = 0x7f0a04a5;

  public static final int request_agent_attachment_generic_name = 0x7f0a04a6;

  public static final int request_agent_attachment_generic_type = 0x7f0a04a7;

  public static final int request_agent_attachment_name = 0x7f0a04a8;

  public static final int request_agent_message_attachment_image = 0x7f0a04a9;

  public static final int request_agent_message_bubble = 0x7f0a04aa;

  public static final int request_agent_message_container = 0x7f0a04ab;

  public static final int request_agent_message_text = 0x7f0a04ac;

  public static final int request_agent_name = 0x7f0a04ad;

  public static final int request_attachment_carousel = 0x7f0a04ae;

  public static final int request_attachment_carousel_file_app_name = 0x7f0a04af;

  public static final int request_attachment_carousel_file_icon = 0x7f0a04b0;

  public static final int request_attachment_carousel_file_title = 0x7f0a04b1;

  public static final int request_attachment_carousel_image = 0x7f0a04b2;

  public static final int request_attachment_carousel_remove = 0x7f0a04b3;

  public static final int request_attachment_file_carousel_container = 0x7f0a04b4;

  public static final int request_attachment_image_carousel_container = 0x7f0a04b5;

  public static final int request_conversations_disabled_menu_ic_add_attachments = 0x7f0a04b6;

  public static final int request_conversations_disabled_menu_ic_send = 0x7f0a04b7;

  public static final int request_conversations_disabled_scrollview = 0x7f0a04b8;

  public static final int request_date_message_text = 0x7f0a04b9;

  public static final int request_dialog_retry_delete = 0x7f0a04ba;

  public static final int request_dialog_retry_retry = 0x7f0a04bb;

  public static final int request_email_field = 0x7f0a04bc;

  public static final int request_email_layout = 0x7f0a04bd;

  public static final int request_input_container = 0x7f0a04be;

  public static final int request_list_compat_shadow = 0x7f0a04bf;

  public static final int request_list_coordinator_layout = 0x7f0a04c0;

  public static final int request_list_create_new_ticket_fab = 0x7f0a04c1;

  public static final int request_list_description_empty = 0x7f0a04c2;

  public static final int request_list_empty_start_conversation = 0x7f0a04c3;

  public static final int request_list_item_avatar = 0x7f0a04c4;

  public static final int request_list_item_body = 0x7f0a04c5;

  public static final int request_list_item_status = 0x7f0a04c6;

  public static final int request_list_item_subject = 0x7f0a04c7;

  public static final int request_list_item_time = 0x7f0a04c8;

  public static final int request_list_item_user = 0x7f0a04c9;

  public static final int request_list_progressBar = 0x7f0a04ca;

  public static final int request_list_recycler = 0x7f0a04cb;

  public static final int request_list_scene_root = 0x7f0a04cc;

  public static final int request_list_scrollview = 0x7f0a04cd;

  public static final int request_list_swipe_refresh_layout = 0x7f0a04ce;

  public static final int request_list_swipe_refresh_layout_empty = 0x7f0a04cf;

  public static final int request_list_toolbar = 0x7f0a04d0;

  public static final int request_list_view = 0x7f0a04d1;

  public static final int request_list_zendesk_logo = 0x7f0a04d2;

  public static final int request_list_zendesk_logo_empty = 0x7f0a04d3;

  public static final int request_message_field = 0x7f0a04d4;

  public static final int request_message_layout = 0x7f0a04d5;

  public static final int request_name_field = 0x7f0a04d6;

  public static final int request_name_layout = 0x7f0a04d7;

  public static final int request_system_message_text = 0x7f0a04d8;

  public static final int request_user_attachment_generic_container = 0x7f0a04d9;

  public static final int request_user_attachment_generic_icon = 0x7f0a04da;

  public static final int request_user_attachment_generic_name = 0x7f0a04db;

  public static final int request_user_attachment_generic_status = 0x7f0a04dc;

  public static final int request_user_attachment_generic_type = 0x7f0a04dd;

  public static final int request_user_attachment_image_status = 0x7f0a04de;

  public static final int request_user_message_attachment_container = 0x7f0a04df;

  public static final int request_user_message_attachment_image = 0x7f0a04e0;

  public static final int request_user_message_bubble = 0x7f0a04e1;

  public static final int request_user_message_container = 0x7f0a04e2;

  public static final int request_user_message_status = 0x7f0a04e3;

  public static final int request_user_message_text = 0x7f0a04e4;

  public static final int request_zendesk_logo = 0x7f0a04e5;

  public static final int requirements_for_info = 0x7f0a04e6;

  public static final int resendButton = 0x7f0a04e7;

  public static final int resendEmailButton = 0x7f0a04e8;

  public static final int resendEmailTextView = 0x7f0a04e9;

  public static final int resendInvitationTextView = 0x7f0a04ea;

  public static final int resendInvitationTv = 0x7f0a04eb;

  public static final int resetPasswordButton = 0x7f0a04ec;

  public static final int reverseSawtooth = 0x7f0a04ed;

  public static final int reviewTasks = 0x7f0a04ee;

  public static final int right = 0x7f0a04ef;

  public static final int right_center = 0x7f0a04f0;

  public static final int right_icon = 0x7f0a04f1;

  public static final int right_separator = 0x7f0a04f2;

  public static final int right_side = 0x7f0a04f3;

  public static final int rlError = 0x7f0a04f4;

  public static final int roleLinearLayout = 0x7f0a04f5;

  public static final int roleSpinner = 0x7f0a04f6;

  public static final int roleTextView = 0x7f0a04f7;

  public static final int rounded = 0x7f0a04f8;

  public static final int rowBG = 0x7f0a04f9;

  public static final int rowFG = 0x7f0a04fa;

  public static final int row_index_key = 0x7f0a04fb;

  public static final int rvLoanFolderTeamFiles = 0x7f0a04fc;

  public static final int rvLoanInfo = 0x7f0a04fd;

  public static final int rvLoanOfficers = 0x7f0a04fe;

  public static final int rvLoanProcess = 0x7f0a04ff;

  public static final int rvMilestones = 0x7f0a0500;

  public static final int rvNotifications = 0x7f0a0501;

  public static final int rvTask = 0x7f0a0502;

  public static final int rvTaskAct = 0x7f0a0503;

  public static final int rvTasks = 0x7f0a0504;

  public static final int rvTemplateChooseCo = 0x7f0a0505;

  public static final int rvinfo = 0x7f0a0506;

  public static final int satellite = 0x7f0a0507;

  public static final int save = 0x7f0a0508;

  public static final int save_non_transition_alpha = 0x7f0a0509;

  public static final int save_overlay_view = 0x7f0a050a;

  public static final int sawtooth = 0x7f0a050b;

  public static final int scale = 0x7f0a050c;

  public static final int scale_down = 0x7f0a050d;

  public static final int screen = 0x7f0a050e;

  public static final int scroll = 0x7f0a050f;

  public static final int scrollIndicatorDown = 0x7f0a0510;

  public static final int scrollIndicatorUp = 0x7f0a0511;

  public static final int scrollView = 0x7f0a0512;

  public static final int scroll_bar = 0x7f0a0513;

  public static final int scroll_handle = 0x7f0a0514;

  public static final int scrollable = 0x7f0a0515;

  public static final int searchView = 0x7f0a0516;

  public static final int search_badge = 0x7f0a0517;

  public static final int search_bar = 0x7f0a0518;

  public static final int search_button = 0x7f0a0519;

  public static final int search_close_btn = 0x7f0a051a;

  public static final int search_edit_frame = 0x7f0a051b;

  public static final int search_go_btn = 0x7f0a051c;

  public static final int search_mag_icon = 0x7f0a051d;

  public static final int search_plate = 0x7f0a051e;

  public static final int search_src_text = 0x7f0a051f;

  public static final int search_voice_btn = 0x7f0a0520;

  public static final int section_group = 0x7f0a0521;

  public static final int section_indicator_text = 0x7f0a0522;

  public static final int section_title = 0x7f0a0523;

  public static final int section_title_popup = 0x7f0a0524;

  public static final int selectFromCameraLayout = 0x7f0a0525;

  public static final int selectFromFilesLayout = 0x7f0a0526;

  public static final int selectFromGalleryLayout = 0x7f0a0527;

  public static final int selectJointTextView = 0x7f0a0528;

  public static final int select_dialog_listview = 0x7f0a0529;

  public static final int selected = 0x7f0a052a;

  public static final int selectedLenderFrame = 0x7f0a052b;

  public static final int sendButton = 0x7f0a052c;

  public static final int sendCodeButton = 0x7f0a052d;

  public static final int sendImageButton = 0x7f0a052e;

  public static final int sendInvitationButton = 0x7f0a052f;

  public static final int sendInviteButton = 0x7f0a0530;

  public static final int sendLogsLayout = 0x7f0a0531;

  public static final int sendLogsTextView = 0x7f0a0532;

  public static final int sendMessageButton = 0x7f0a0533;

  public static final int sendReminderTextView = 0x7f0a0534;

  public static final int separator = 0x7f0a0535;

  public static final int separator2 = 0x7f0a0536;

  public static final int separatorTasks = 0x7f0a0537;

  public static final int separatorView = 0x7f0a0538;

  public static final int separatorView1 = 0x7f0a0539;

  public static final int separatorView2 = 0x7f0a053a;

  public static final int separatorView3 = 0x7f0a053b;

  public static final int separatorView4 = 0x7f0a053c;

  public static final int separatorv1 = 0x7f0a053d;

  public static final int separatorv2 = 0x7f0a053e;

  public static final int sevenButton = 0x7f0a053f;

  public static final int shortDividerView = 0x7f0a0540;

  public static final int shortcut = 0x7f0a0541;

  public static final int showCustom = 0x7f0a0542;

  public static final int showHome = 0x7f0a0543;

  public static final int showPasscodeTextView = 0x7f0a0544;

  public static final int showTitle = 0x7f0a0545;

  public static final int sideIndexLinearLayout = 0x7f0a0546;

  public static final int sideIndexTextView = 0x7f0a0547;

  public static final int sign1TextView = 0x7f0a0548;

  public static final int sign2TextView = 0x7f0a0549;

  public static final int sign3TextView = 0x7f0a054a;

  public static final int sign4TextView = 0x7f0a054b;

  public static final int sign5TextView = 0x7f0a054c;

  public static final int sign6TextView = 0x7f0a054d;

  public static final int signature = 0x7f0a054e;

  public static final int signatureTaskLayout = 0x7f0a054f;

  public static final int signsLinearLayout = 0x7f0a0550;

  public static final int sin = 0x7f0a0551;

  public static final int sixButton = 0x7f0a0552;

  public static final int skipCollapsed = 0x7f0a0553;

  public static final int slide = 0x7f0a0554;

  public static final int sliderSeekBar = 0x7f0a0555;

  public static final int smallLabel = 0x7f0a0556;

  public static final int smallTextView = 0x7f0a0557;

  public static final int smartFormTaskLayout = 0x7f0a0558;

  public static final int smart_form = 0x7f0a0559;

  public static final int smsAuthenticationSwitch = 0x7f0a055a;

  public static final int snackbar_action = 0x7f0a055b;

  public static final int snackbar_text = 0x7f0a055c;

  public static final int snap = 0x7f0a055d;

  public static final int snapMargins = 0x7f0a055e;

  public static final int sortSectionTitleTextView = 0x7f0a055f;

  public static final int sourceLogoImageView = 0x7f0a0560;

  public static final int sourceNameTextView = 0x7f0a0561;

  public static final int spacer = 0x7f0a0562;

  public static final int spacerView = 0x7f0a0563;

  public static final int spinnerLoanLenght = 0x7f0a0564;

  public static final int spinnerTemplate = 0x7f0a0565;

  public static final int spline = 0x7f0a0566;

  public static final int split_action_bar = 0x7f0a0567;

  public static final int spread = 0x7f0a0568;

  public static final int spread_inside = 0x7f0a0569;

  public static final int square = 0x7f0a056a;

  public static final int src_atop = 0x7f0a056b;

  public static final int src_in = 0x7f0a056c;

  public static final int src_over = 0x7f0a056d;

  public static final int standard = 0x7f0a056e;

  public static final int start = 0x7f0a056f;

  public static final int startDivider = 0x7f0a0570;

  public static final int startHorizontal = 0x7f0a0571;

  public static final int startLayout = 0x7f0a0572;

  public static final int startTasks = 0x7f0a0573;

  public static final int startVertical = 0x7f0a0574;

  public static final int stateListView = 0x7f0a0575;

  public static final int stateNeonField = 0x7f0a0576;

  public static final int stateTextView = 0x7f0a0577;

  public static final int staticLayout = 0x7f0a0578;

  public static final int staticPostLayout = 0x7f0a0579;

  public static final int statusDaysTextView = 0x7f0a057a;

  public static final int statusDivider = 0x7f0a057b;

  public static final int statusImageView = 0x7f0a057c;

  public static final int statusLayout = 0x7f0a057d;

  public static final int statusTextView = 0x7f0a057e;

  public static final int statusTitleTextView = 0x7f0a057f;

  public static final int status_bar_latest_event_content = 0x7f0a0580;

  public static final int status_info = 0x7f0a0581;

  public static final int statusesFilterSection1Container = 0x7f0a0582;

  public static final int statusesFilterSection2Container = 0x7f0a0583;

  public static final int stepName = 0x7f0a0584;

  public static final int steps = 0x7f0a0585;

  public static final int stop = 0x7f0a0586;

  public static final int stretch = 0x7f0a0587;

  public static final int subgroupsCountLayout = 0x7f0a0588;

  public static final int subgroupsLayout = 0x7f0a0589;

  public static final int subjectNeonField = 0x7f0a058a;

  public static final int subjectTitle = 0x7f0a058b;

  public static final int submenuarrow = 0x7f0a058c;

  public static final int submitButton = 0x7f0a058d;

  public static final int submit_area = 0x7f0a058e;

  public static final int subtitle = 0x7f0a058f;

  public static final int support_compat_shadow = 0x7f0a0590;

  public static final int support_toolbar = 0x7f0a0591;

  public static final int surface_view = 0x7f0a0592;

  public static final int swActivityBorrowers = 0x7f0a0593;

  public static final int swEligiblePrograms = 0x7f0a0594;

  public static final int swIneligiblePrograms = 0x7f0a0595;

  public static final int swap = 0x7f0a0596;

  public static final int swipeLayout = 0x7f0a0597;

  public static final int swipeRefreshLayout = 0x7f0a0598;

  public static final int switchCoborrower = 0x7f0a0599;

  public static final int switchTask = 0x7f0a059a;

  public static final int syncSourceDivider = 0x7f0a059b;

  public static final int syncSourceLayout = 0x7f0a059c;

  public static final int syncSourceTextView = 0x7f0a059d;

  public static final int syncSourceTitleTextView = 0x7f0a059e;

  /**
   * Shows the three tiers at the fourth character: tabButtons, tabFolderOptions and tabMode
   * (capital next letter) come first, then tab_chat through tab_notifications ('_'), then
   * tabcontent (lowercase 'c'). The tag_ names follow, because 'b' < 'g' at the third character.
   */
  public static final int tabButtons = 0x7f0a059f;

  public static final int tabFolderOptions = 0x7f0a05a0;

  public static final int tabMode = 0x7f0a05a1;

  public static final int tab_chat = 0x7f0a05a2;

  public static final int tab_files = 0x7f0a05a3;

  public static final int tab_home = 0x7f0a05a4;

  public static final int tab_notifications = 0x7f0a05a5;

  public static final int tabcontent = 0x7f0a05a6;

  /**
   * Eight tag_ names take the consecutive values 0x7f0a05a7 to 0x7f0a05ae (0x5ae − 0x5a7 + 1 = 8).
   * takePhotoButton follows them because "tag" < "tak".
   */
  public static final int tag_accessibility_actions = 0x7f0a05a7;

  public static final int tag_accessibility_clickable_spans = 0x7f0a05a8;

  public static final int tag_accessibility_heading = 0x7f0a05a9;

  public static final int tag_accessibility_pane_title = 0x7f0a05aa;

  public static final int tag_screen_reader_focusable = 0x7f0a05ab;

  public static final int tag_transition_group = 0x7f0a05ac;

  public static final int tag_unhandled_key_event_manager = 0x7f0a05ad;

  public static final int tag_unhandled_key_listeners = 0x7f0a05ae;

  public static final int takePhotoButton = 0x7f0a05af;

  public static final int task = 0x7f0a05b0;

  public static final int taskActionTextView = 0x7f0a05b1;

  public static final int taskDescription1TextView = 0x7f0a05b2;

  public static final int taskDescription2TextView = 0x7f0a05b3;

  public static final int taskDescription3TextView = 0x7f0a05b4;

  public static final int taskDescriptionTextView = 0x7f0a05b5;

  public static final int taskFileCountTextView = 0x7f0a05b6;

  public static final int taskName = 0x7f0a05b7;

  public static final int taskNameDivider = 0x7f0a05b8;

  public static final int taskNameInputField = 0x7f0a05b9;

  public static final int taskNameTextView = 0x7f0a05ba;

  public static final int taskNameTitle = 0x7f0a05bb;

  public static final int taskNameTitleTextView = 0x7f0a05bc;

  public static final int taskNumberOfDocsTextView = 0x7f0a05bd;

  public static final int taskNumberOfDocsTitleTextView = 0x7f0a05be;

  public static final int taskSectionTitleTextView = 0x7f0a05bf;

  public static final int taskStatusImageView = 0x7f0a05c0;

  public static final int taskStatusTextView = 0x7f0a05c1;

  public static final int taskTime = 0x7f0a05c2;

  public static final int taskTitleTextView = 0x7f0a05c3;

  public static final int taskToFocus = 0x7f0a05c4;

  public static final int taskType = 0x7f0a05c5;

  public static final int taskTypeImageView = 0x7f0a05c6;

  public static final int taskTypeLayout = 0x7f0a05c7;

  public static final int taskTypeTitleTextView = 0x7f0a05c8;

  public static final int task_info = 0x7f0a05c9;

  public static final int tasks = 0x7f0a05ca;

  public static final int tasksForTextView = 0x7f0a05cb;

  public static final int tasksRecyclerView = 0x7f0a05cc;

  public static final int termsOfUseButton = 0x7f0a05cd;

  public static final int termsOfUseLayout = 0x7f0a05ce;

  public static final int termsTextView = 0x7f0a05cf;

  public static final int terrain = 0x7f0a05d0;

  public static final int test_checkbox_android_button_tint = 0x7f0a05d1;

  public static final int test_checkbox_app_button_tint = 0x7f0a05d2;

  public static final int test_radiobutton_android_button_tint = 0x7f0a05d3;

  public static final int test_radiobutton_app_button_tint = 0x7f0a05d4;

  public static final int text = 0x7f0a05d5;

  public static final int text1 = 0x7f0a05d6;

  public static final int text2 = 0x7f0a05d7;

  public static final int textEnd = 0x7f0a05d8;

  public static final int textSpacerNoButtons = 0x7f0a05d9;

  public static final int textSpacerNoTitle = 0x7f0a05da;

  public static final int textStart = 0x7f0a05db;

  public static final int textTitleBorrower = 0x7f0a05dc;

  /**
   * Starts a numbered run ordered as text: textView, then 10 to 14, 2, 29, 3, 32, 4, 44, 47, 48,
   * 5, 50, 51, 52, 522, 6, 7, 8 and 9. So textView522 (0x7f0a05ef) directly precedes textView6
   * (0x7f0a05f0), and a suffix says nothing about where its field falls or what value it holds.
   */
  public static final int textView = 0x7f0a05dd;

  public static final int textView10 = 0x7f0a05de;

  public static final int textView11 = 0x7f0a05df;

  public static final int textView12 = 0x7f0a05e0;

  public static final int textView13 = 0x7f0a05e1;

  public static final int textView14 = 0x7f0a05e2;

  public static final int textView2 = 0x7f0a05e3;

  public static final int textView29 = 0x7f0a05e4;

  public static final int textView3 = 0x7f0a05e5;

  public static final int textView32 = 0x7f0a05e6;

  public static final int textView4 = 0x7f0a05e7;

  public static final int textView44 = 0x7f0a05e8;

  public static final int textView47 = 0x7f0a05e9;

  public static final int textView48 = 0x7f0a05ea;

  public static final int textView5 = 0x7f0a05eb;

  public static final int textView50 = 0x7f0a05ec;

  public static final int textView51 = 0x7f0a05ed;

  public static final int textView52 = 0x7f0a05ee;

  public static final int textView522 = 0x7f0a05ef;

  public static final int textView6 = 0x7f0a05f0;

  public static final int textView7 = 0x7f0a05f1;

  public static final int textView8 = 0x7f0a05f2;

  public static final int textView9 = 0x7f0a05f3;

  /**
   * Precedes textViewAdd because 'P' (0x50) is lower than 'd' (0x64). An all-capital continuation
   * sorts ahead of a lowercase one even when both begin with the same letter.
   */
  public static final int textViewAPR = 0x7f0a05f4;

  public static final int textViewAdd = 0x7f0a05f5;

  public static final int textViewButtonTitle = 0x7f0a05f6;

  public static final int textViewCompleteNext = 0x7f0a05f7;

  public static final int textViewDescription = 0x7f0a05f8;

  public static final int textViewDownPayment = 0x7f0a05f9;

  public static final int textViewDownPaymentInputField = 0x7f0a05fa;

  public static final int textViewDownPaymentValue = 0x7f0a05fb;

  public static final int textViewEdit = 0x7f0a05fc;

  public static final int textViewEmail = 0x7f0a05fd;

  public static final int textViewEmptyTitleEnd = 0x7f0a05fe;

  public static final int textViewEmptyTitleStart = 0x7f0a05ff;

  public static final int textViewFunFact = 0x7f0a0600;

  public static final int textViewFunFactsTitle = 0x7f0a0601;

  public static final int textViewGroupTitle = 0x7f0a0602;

  public static final int textViewHomeownersInsurance = 0x7f0a0603;

  public static final int textViewHomeownersInsuranceInputField = 0x7f0a0604;

  public static final int textViewHomeownersInsuranceValue = 0x7f0a0605;

  public static final int textViewInfo = 0x7f0a0606;

  public static final int textViewInterestRate = 0x7f0a0607;

  public static final int textViewInterestRateInputField = 0x7f0a0608;

  public static final int textViewInterestRateValue = 0x7f0a0609;

  public static final int textViewLength = 0x7f0a060a;

  public static final int textViewLengthValue = 0x7f0a060b;

  public static final int textViewLinking = 0x7f0a060c;

  public static final int textViewLoanAmount = 0x7f0a060d;

  public static final int textViewLoanAmountValue = 0x7f0a060e;

  public static final int textViewLoanProduct = 0x7f0a060f;

  public static final int textViewMonthlyPayment = 0x7f0a0610;

  public static final int textViewMonthlyPaymentFixed = 0x7f0a0611;

  public static final int textViewMonthlyPaymentValue = 0x7f0a0612;

  public static final int textViewMonthlyPaymentValueFixed = 0x7f0a0613;

  public static final int textViewMortgageInsurance = 0x7f0a0614;

  public static final int textViewMortgageInsuranceInputField = 0x7f0a0615;

  public static final int textViewMortgageInsuranceValue = 0x7f0a0616;

  public static final int textViewName = 0x7f0a0617;

  public static final int textViewNoFilesUploaded = 0x7f0a0618;

  public static final int textViewPhone = 0x7f0a0619;

  public static final int textViewPlaceHolder = 0x7f0a061a;

  public static final int textViewPrincipalAndInterest = 0x7f0a061b;

  public static final int textViewPrincipalAndInterestValue = 0x7f0a061c;

  public static final int textViewPropertyTaxes = 0x7f0a061d;

  public static final int textViewPropertyTaxesInputField = 0x7f0a061e;

  public static final int textViewPropertyTaxesValue = 0x7f0a061f;

  public static final int textViewQuestion = 0x7f0a0620;

  public static final int textViewSubgroupsCount = 0x7f0a0621;

  public static final int textViewTitle = 0x7f0a0622;

  public static final int textViewTitleNewTask = 0x7f0a0623;

  public static final int textViewTotalPrice = 0x7f0a0624;

  public static final int textViewTotalPriceFixed = 0x7f0a0625;

  public static final int textViewTotalPriceValue = 0x7f0a0626;

  public static final int textViewTotalPriceValueFixed = 0x7f0a0627;

  public static final int textViewUsername = 0x7f0a0628;

  public static final int text_address = 0x7f0a0629;

  public static final int text_email = 0x7f0a062a;

  public static final int text_email_address = 0x7f0a062b;

  public static final int text_input_end_icon = 0x7f0a062c;

  public static final int text_input_start_icon = 0x7f0a062d;

  public static final int text_telephone = 0x7f0a062e;

  public static final int textinput_counter = 0x7f0a062f;

  public static final int textinput_error = 0x7f0a0630;

  public static final int textinput_helper_text = 0x7f0a0631;

  public static final int textinput_placeholder = 0x7f0a0632;

  public static final int textinput_prefix_text = 0x7f0a0633;

  public static final int textinput_suffix_text = 0x7f0a0634;

  public static final int texture_view = 0x7f0a0635;

  public static final int thinWorm = 0x7f0a0636;

  public static final int threeButton = 0x7f0a0637;

  public static final int time = 0x7f0a0638;

  public static final int timeTextView = 0x7f0a0639;

  public static final int time_uploaded_info = 0x7f0a063a;

  public static final int title = 0x7f0a063b;

  public static final int titleDividerNoCustom = 0x7f0a063c;

  public static final int titleLayout = 0x7f0a063d;

  public static final int titleLoanAmount = 0x7f0a063e;

  public static final int titleLoanProduct = 0x7f0a063f;

  public static final int titleNeonField = 0x7f0a0640;

  public static final int titleTextView = 0x7f0a0641;

  public static final int title_template = 0x7f0a0642;

  public static final int title_template_rv = 0x7f0a0643;

  public static final int toggle = 0x7f0a0644;

  public static final int toolbarToCollapse = 0x7f0a0645;

  public static final int top = 0x7f0a0646;

  public static final int topConnector = 0x7f0a0647;

  public static final int topPanel = 0x7f0a0648;

  public static final int topSeparatorView = 0x7f0a0649;

  public static final int top_center = 0x7f0a064a;

  public static final int total_closing_cost = 0x7f0a064b;

  public static final int total_closing_cost_text = 0x7f0a064c;

  public static final int total_costs = 0x7f0a064d;

  public static final int touch_outside = 0x7f0a064e;

  public static final int transitionToEnd = 0x7f0a064f;

  public static final int transitionToStart = 0x7f0a0650;

  public static final int transition_current_scene = 0x7f0a0651;

  public static final int transition_layout_save = 0x7f0a0652;

  public static final int transition_position = 0x7f0a0653;

  public static final int transition_scene_layoutid_cache = 0x7f0a0654;

  public static final int transition_transform = 0x7f0a0655;

  public static final int triangle = 0x7f0a0656;

  public static final int tutorialDivider = 0x7f0a0657;

  public static final int tutorialLayout = 0x7f0a0658;

  public static final int tutorialTextView = 0x7f0a0659;

  public static final int tvActiveHaveCoborrower = 0x7f0a065a;

  public static final int tvCompleteTemplate = 0x7f0a065b;

  public static final int tvCongratsDescr = 0x7f0a065c;

  public static final int tvCongratsTitle = 0x7f0a065d;

  public static final int tvDontMatchPassword = 0x7f0a065e;

  public static final int tvErrorMessage = 0x7f0a065f;

  public static final int tvErrorTitle = 0x7f0a0660;

  public static final int tvHaveCoborrower = 0x7f0a0661;

  public static final int tvLoanFolderTeamFilesBackground = 0x7f0a0662;

  public static final int tvMilestoneDescr = 0x7f0a0663;

  public static final int tvMilestoneName = 0x7f0a0664;

  public static final int tvName = 0x7f0a0665;

  public static final int tvNoTaskDescr = 0x7f0a0666;

  public static final int tvNoTaskTitle = 0x7f0a0667;

  public static final int tvOccupancy = 0x7f0a0668;

  public static final int tvPropertyType = 0x7f0a0669;

  public static final int tvPurchasePrice = 0x7f0a066a;

  public static final int tvSubCompleteTemplate = 0x7f0a066b;

  public static final int tvTitle = 0x7f0a066c;

  public static final int tvTypeLoanPropuse = 0x7f0a066d;

  public static final int tvWrongPassword = 0x7f0a066e;

  public static final int twoButton = 0x7f0a066f;

  public static final int txt_title_swipe_1 = 0x7f0a0670;

  public static final int txt_title_swipe_2 = 0x7f0a0671;

  public static final int unchecked = 0x7f0a0672;

  public static final int underline = 0x7f0a0673;

  public static final int undoLayout = 0x7f0a0674;

  public static final int uniform = 0x7f0a0675;

  public static final int unitNeonField = 0x7f0a0676;

  public static final int unitTextView = 0x7f0a0677;

  public static final int unlabeled = 0x7f0a0678;

  public static final int up = 0x7f0a0679;

  public static final int updateTitleTextView = 0x7f0a067a;

  public static final int uploadFilesRecyclerView = 0x7f0a067b;

  public static final int uploadFilesTextView = 0x7f0a067c;

  public static final int uploaded_info = 0x7f0a067d;

  public static final int upvote_button = 0x7f0a067e;

  public static final int upvote_button_frame = 0x7f0a067f;

  public static final int useLogo = 0x7f0a0680;

  public static final int userInfoLayout = 0x7f0a0681;

  public static final int userLayout = 0x7f0a0682;

  public static final int userNameTextView = 0x7f0a0683;

  public static final int userRoleTextView = 0x7f0a0684;

  public static final int valuesLinearLayout = 0x7f0a0685;

  public static final int verificationEditText = 0x7f0a0686;

  public static final int verifyCodeButton = 0x7f0a0687;

  public static final int versionTextView = 0x7f0a0688;

  public static final int vertical = 0x7f0a0689;

  public static final int viaSmsButton = 0x7f0a068a;

  public static final int view = 0x7f0a068b;

  public static final int view2 = 0x7f0a068c;

  public static final int view3 = 0x7f0a068d;

  public static final int view4 = 0x7f0a068e;

  public static final int viewAssociatedLayout = 0x7f0a068f;

  public static final int viewAssociatedTextView = 0x7f0a0690;

  public static final int viewEmpty = 0x7f0a0691;

  public static final int viewLoanInfo = 0x7f0a0692;

  public static final int viewLoanInfo1 = 0x7f0a0693;

  public static final int viewLoanInfo2 = 0x7f0a0694;

  public static final int viewLoanInfo3 = 0x7f0a0695;

  public static final int viewLoanLayout = 0x7f0a0696;

  public static final int viewLoanTextView = 0x7f0a0697;

  public static final int viewPagerCountDots = 0x7f0a0698;

  public static final int viewPdfLayout = 0x7f0a0699;

  public static final int viewStartLoan = 0x7f0a069a;

  public static final int viewSurveyGroupHintTooltipView = 0x7f0a069b;

  public static final int viewTooltipBubbleLayoutTextView = 0x7f0a069c;

  public static final int viewTooltipImageView = 0x7f0a069d;

  public static final int view_article_attachment_coordinator = 0x7f0a069e;

  public static final int view_article_attachment_list = 0x7f0a069f;

  public static final int view_article_compat_shadow = 0x7f0a06a0;

  public static final int view_article_content_webview = 0x7f0a06a1;

  public static final int view_article_progress = 0x7f0a06a2;

  public static final int view_article_toolbar = 0x7f0a06a3;

  public static final int view_offset_helper = 0x7f0a06a4;

  public static final int visible = 0x7f0a06a5;

  public static final int vote_was_this_helpful = 0x7f0a06a6;

  public static final int warningBottomView = 0x7f0a06a7;

  public static final int warningImageView = 0x7f0a06a8;

  public static final int warningLayout = 0x7f0a06a9;

  public static final int wbProgressive = 0x7f0a06aa;

  public static final int wide = 0x7f0a06ab;

  public static final int willNotifyYouTextView = 0x7f0a06ac;

  public static final int withText = 0x7f0a06ad;

  public static final int withinBounds = 0x7f0a06ae;

  public static final int worm = 0x7f0a06af;

  public static final int wrap = 0x7f0a06b0;

  public static final int wrap_content = 0x7f0a06b1;

  public static final int year = 0x7f0a06b2;

  public static final int yesButton = 0x7f0a06b3;

  public static final int zeroButton = 0x7f0a06b4;

  public static final int zero_corner_chip = 0x7f0a06b5;

  public static final int zipCodeNeonField = 0x7f0a06b6;

  public static final int zipCodeTextView = 0x7f0a06b7;

  public static final int zipTextView = 0x7f0a06b8;

  /**
   * Unlike the accessibility_custom_action_ run, zs_request_toolbar_avatar_1 to _5 use only
   * one-digit suffixes, so text order matches numeric order. Suffix N maps to 0x7f0a06bb + (N −
   * 1): _1 is 0x7f0a06bb and _5 is 0x7f0a06bf. That arithmetic would stop holding if a two-digit
   * suffix were added.
   */
  public static final int zs_avatar_view_image_view = 0x7f0a06b9;

  public static final int zs_avatar_view_text_view = 0x7f0a06ba;

  public static final int zs_request_toolbar_avatar_1 = 0x7f0a06bb;

  public static final int zs_request_toolbar_avatar_2 = 0x7f0a06bc;

  public static final int zs_request_toolbar_avatar_3 = 0x7f0a06bd;

  public static final int zs_request_toolbar_avatar_4 = 0x7f0a06be;

  public static final int zs_request_toolbar_avatar_5 = 0x7f0a06bf;

  /**
   * The zui_ names fill the tail of the list, fifty-four fields from 0x7f0a06c0 to 0x7f0a06f5
   * (0x6f5 − 0x6c0 + 1 = 54). They follow zs_ because 's' < 'u' at the second character.
   */
  public static final int zui_answer_bot_contact_options_container = 0x7f0a06c0;

  public static final int zui_answer_bot_contact_options_header = 0x7f0a06c1;

  public static final int zui_article_icon = 0x7f0a06c2;

  public static final int zui_article_snippet = 0x7f0a06c3;

  public static final int zui_article_title = 0x7f0a06c4;

  public static final int zui_avatar_container = 0x7f0a06c5;

  public static final int zui_avatar_image = 0x7f0a06c6;

  public static final int zui_avatar_letter = 0x7f0a06c7;

  public static final int zui_cell_agent_file_view = 0x7f0a06c8;

  public static final int zui_cell_agent_image_view = 0x7f0a06c9;

  public static final int zui_cell_end_user_file_view = 0x7f0a06ca;

  public static final int zui_cell_end_user_image = 0x7f0a06cb;

  public static final int zui_cell_end_user_message = 0x7f0a06cc;

  public static final int zui_cell_file_app_icon = 0x7f0a06cd;

  public static final int zui_cell_file_container = 0x7f0a06ce;

  public static final int zui_cell_file_description = 0x7f0a06cf;

  public static final int zui_cell_label_message = 0x7f0a06d0;

  public static final int zui_cell_label_supplementary_label = 0x7f0a06d1;

  public static final int zui_cell_label_text_field = 0x7f0a06d2;

  public static final int zui_cell_status_view = 0x7f0a06d3;

  public static final int zui_cell_text_field = 0x7f0a06d4;

  public static final int zui_cell_typing_indicator_image = 0x7f0a06d5;

  public static final int zui_contact_option_name = 0x7f0a06d6;

  public static final int zui_container_web_view = 0x7f0a06d7;

  public static final int zui_conversation_view = 0x7f0a06d8;

  public static final int zui_conversation_view_root = 0x7f0a06d9;

  public static final int zui_failed_message_delete = 0x7f0a06da;

  public static final int zui_failed_message_retry = 0x7f0a06db;

  public static final int zui_fifth_avatar = 0x7f0a06dc;

  public static final int zui_file_cell_name = 0x7f0a06dd;

  public static final int zui_first_article_suggestion = 0x7f0a06de;

  public static final int zui_first_avatar = 0x7f0a06df;

  public static final int zui_fourth_avatar = 0x7f0a06e0;

  public static final int zui_header_article_suggestions = 0x7f0a06e1;

  public static final int zui_image_cell_image = 0x7f0a06e2;

  public static final int zui_input_box = 0x7f0a06e3;

  public static final int zui_lost_connection_button = 0x7f0a06e4;

  public static final int zui_lost_connection_label = 0x7f0a06e5;

  public static final int zui_lost_connection_view = 0x7f0a06e6;

  public static final int zui_message_copy = 0x7f0a06e7;

  public static final int zui_navbar = 0x7f0a06e8;

  /**
   * zui_progressBar and zui_progressbar differ only in the case of one letter and hold adjacent
   * values, 0x7f0a06e9 and 0x7f0a06ea, because 'B' (0x42) sorts before 'b' (0x62). A slip in that
   * one letter still compiles and yields the neighbouring number.
   */
  public static final int zui_progressBar = 0x7f0a06e9;

  public static final int zui_progressbar = 0x7f0a06ea;

  public static final int zui_recycler_cell = 0x7f0a06eb;

  public static final int zui_response_option_text = 0x7f0a06ec;

  public static final int zui_response_options_recycler = 0x7f0a06ed;

  public static final int zui_second_article_suggestion = 0x7f0a06ee;

  public static final int zui_second_avatar = 0x7f0a06ef;

  public static final int zui_system_message_text = 0x7f0a06f0;

  public static final int zui_third_article_suggestion = 0x7f0a06f1;

  public static final int zui_third_avatar = 0x7f0a06f2;

  public static final int zui_toolbar = 0x7f0a06f3;

  public static final int zui_view_input_box = 0x7f0a06f4;

  /**
   * Last field, at position 1781 (0x6f5), so the class declares 1782 constants. Its value in
   * decimal is 2131361792 + 1781 = 2131363573, which leaves 16120074 values below
   * Integer.MAX_VALUE (2147483647). Keeping both the run and the name order means a field appended
   * here takes 0x7f0a06f6 and has a name that sorts after zui_webview.
   */
  public static final int zui_webview = 0x7f0a06f5;
}
