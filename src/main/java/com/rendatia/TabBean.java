/*
 * Keeps a process-wide, all-static table of tab codes (0 to 13) and their tag names, plus seven
 * configurable slot codes, each paired with a tag. setTabCode fills the slots, and each slot
 * setter derives that slot's tag through getTagFromClassCode, so code and tag stay in step.
 * getCurrentTabAllocationFromClassTag turns a tag name into its code and keeps the code only if
 * CheckAllocation finds it among the first five slots. It records the outcome in last_code and
 * last_tag. setTabCode should run before any lookup, because unset slot codes stay 0, which is
 * also the Home code.
 */
package com.rendatia;

public class TabBean {

	/**
	 * Set by the most recent getCurrentTabAllocationFromClassTag call; null until a lookup or
	 * setLast_tag runs.
	 */
	static String last_tag;
	/**
	 * Starts at 0, the Home code; a lookup replaces it only when it finds an allocated code.
	 */
	static int last_code;

	/**
	 * Slot codes are 0 until setTabCode or the slot setters assign them; assign them through the
	 * setters so the matching tag is refreshed too.
	 */
	public static int Zero_tab_code;
	static int one_tab_code;
	static int two_tab_code;
	static int three_tab_code;
	static int four_tab_code;
	static int five_tab_code;
	static int six_tab_code;

	/**
	 * Slot tags start empty and are derived by the matching slot code setter.
	 */
	public static String Zero_tab_tag = "";
	public static String one_tab_tag = "";
	public static String two_tab_tag = "";
	public static String three_tab_tag = "";
	public static String four_tab_tag = "";
	public static String five_tab_tag = "";
	public static String six_tab_tag = "";
	/**
	 * Fallback tag that getTagFromClassCode returns for a code with no tab name; changing it does
	 * not update slot tags that were already derived.
	 */
	public static String tag_other = "main";
	
	
	
	/**
	 * These codes are case labels in getTagFromClassCode, so they must remain distinct
	 * compile-time constants; a duplicate value would stop the switch from compiling.
	 */
	public final static int code_tab_Home = 0;
	public final static int code_tab_Profile = 1;
	public final static int code_tab_Update = 2;
	public final static int code_tab_Notification = 3;
	public final static int code_tab_Settings = 4;
	public final static int code_tab_Friends = 5;
	public final static int code_tab_Wall = 6;
	public final static int code_tab_Message = 7;
	public final static int code_tab_Gallery = 8;
	public final static int code_tab_Chat = 9;
	
	public final static int code_tab_Groups = 10;
	public final static int code_tab_Poll = 11;
	public final static int code_tab_Blog = 12;
	public final static int code_tab_JReview = 13;
	
	
	
	/**
	 * getCurrentTabAllocationFromClassTag matches these names case-insensitively, so "wall" and
	 * "Wall" give the same code.
	 */
	public final static String tag_tab_Home = "Home";
	public final static String tag_tab_Profile = "Profile";
	public final static String tag_tab_Update = "Update";
	public final static String tag_tab_Notification = "Notification";
	public final static String tag_tab_Settings = "Settings";
	public final static String tag_tab_Friends = "Friends";
	public final static String tag_tab_Wall = "Wall";
	public final static String tag_tab_Message = "Message";
	public final static String tag_tab_Gallery = "Gallery";
	public final static String tag_tab_Chat = "Chat";
	public final static String tag_tab_Groups = "Groups";
	public final static String tag_tab_Poll = "Poll";
	public final static String tag_tab_Blog = "Blog";
	public final static String tag_tab_JReview = "JReview";


	public static void setLast_code(int last_code) {
		TabBean.last_code = last_code;
	}

	public static void setLast_tag(String last_tag) {
		TabBean.last_tag = last_tag;
	}
	
	
	public static String getTagTabPoll() {
		return tag_tab_Poll;
	}
	
	public static int getCode_tab_Home() {
		return code_tab_Home;
	}

	public static int getCode_tab_Update() {
		return code_tab_Update;
	}

	public static int getCode_tab_Wall() {
		return code_tab_Wall;
	}

	public static int getCode_tab_Notification() {
		return code_tab_Notification;
	}

	public static int getCode_tab_Profile() {
		return code_tab_Profile;
	}

	public static int getCode_tab_Settings() {
		return code_tab_Settings;
	}

	public static int getCode_tab_Friends() {
		return code_tab_Friends;
	}

	public static int getCode_tab_Message() {
		return code_tab_Message;
	}

	public static int getCode_tab_Gallery() {
		return code_tab_Gallery;
	}

	/**
	 * Unlike its neighbours this getter is an instance method, so the tag lookup reads
	 * code_tab_Chat directly instead of calling it.
	 */
	public int getCode_tab_Chat() {
		return code_tab_Chat;
	}

	
	public static int getCodeTabBlog() {
		return code_tab_Blog;
	}
	
	public static int getCodeTabJreview() {
		return code_tab_JReview;
	}
	
	
	public static int getCode_Tab_Groups() {
		return code_tab_Groups;
	}
	
	
	public static int getCodeTabPoll() {
		return code_tab_Poll;
	}
	
	
	
	public static int getLast_code() {
		return last_code;
	}

	public static String getLast_tag() {
		return last_tag;
	}

	/**
	 * Maps a tag name to its code, then keeps that code only if a slot holds it. With slots set by
	 * setTabCode(0, 6, 2, 3, 4, 5, 1), "WALL" gives 6, which matches the second slot, so last_tag
	 * becomes "Wall" and 6 is returned. "Chat" then gives 9, which no checked slot holds, so only
	 * last_tag becomes "main" and 6 is returned again. The argument must be non-null, because
	 * equalsIgnoreCase is called on it.
	 */
	public static int getCurrentTabAllocationFromClassTag(String CurrentClassTag) {
		// Home is the fallback, so an unknown tag is treated as code 0.
		int index = TabBean.getCode_tab_Home();
		
		if (CurrentClassTag
				.equalsIgnoreCase(TabBean.tag_tab_Update)) {
			index = TabBean.getCode_tab_Update();
		} else if (CurrentClassTag
				.equalsIgnoreCase(TabBean.tag_tab_Wall)) {
			index = TabBean.getCode_tab_Wall();
		} else if (CurrentClassTag
				.equalsIgnoreCase(TabBean.tag_tab_Notification)) {
			index = TabBean.getCode_tab_Notification();
		} else if (CurrentClassTag
				.equalsIgnoreCase(TabBean.tag_tab_Profile)) {
			index = TabBean.getCode_tab_Profile();
		} else if (CurrentClassTag
				.equalsIgnoreCase(TabBean.tag_tab_Settings)) {
			index = TabBean.getCode_tab_Settings();
		} else if (CurrentClassTag
				.equalsIgnoreCase(TabBean.tag_tab_Friends)) {
			index = TabBean.getCode_tab_Friends();
		} else if (CurrentClassTag
				.equalsIgnoreCase(TabBean.tag_tab_Message)) {
			index = TabBean.getCode_tab_Message();
		} else if (CurrentClassTag
				.equalsIgnoreCase(TabBean.tag_tab_Gallery)) {
			index = TabBean.getCode_tab_Gallery();
		} else if (CurrentClassTag
				.equalsIgnoreCase(TabBean.tag_tab_Home)) {
			index = TabBean.getCode_tab_Home();
		}
		else if(CurrentClassTag.equalsIgnoreCase(tag_tab_Chat))
    		index = code_tab_Chat;
		else if(CurrentClassTag.equalsIgnoreCase(tag_tab_Groups))
    		index = getCode_Tab_Groups();
    		else if(CurrentClassTag.equalsIgnoreCase(tag_tab_Poll))
        		index = getCodeTabPoll();
		else if(CurrentClassTag.equalsIgnoreCase(tag_tab_Blog))
    		index = getCodeTabBlog();
		else if(CurrentClassTag.equalsIgnoreCase(tag_tab_JReview))
    		index = getCodeTabJreview();

		
		// Replaces the code with -1 when none of slots zero to four holds it.
		index = TabBean.CheckAllocation(index);
		
		
		if(index != -1)
		{
			TabBean.setLast_code(index);
			TabBean.setLast_tag(TabBean.getTagFromClassCode(index));

		}
		else
		{
			// last_code is left as it was, so the value returned below is the previous allocated
			// code, or 0 if none has been stored yet.
			TabBean.setLast_tag("main");
		}
		
		System.out.println("*********** ********* "+index);
		// Returns the stored code rather than index, so a -1 from CheckAllocation is not passed on
		// to the caller.
		return TabBean.getLast_code();
	}


	/**
	 * Compares the code with slots zero to four in that order and returns it on the first match,
	 * or -1 otherwise. Slots five and six are not checked, so a code held only there also yields
	 * -1. While every slot is still 0, only code 0 passes.
	 */
	public static int CheckAllocation(int index) {
		if (index == TabBean.getZero_tab_code())
			return TabBean.getZero_tab_code();
		else if (index == TabBean.getOne_tab_code())
			return TabBean.getOne_tab_code();
		else if (index == TabBean.getTwo_tab_code())
			return TabBean.getTwo_tab_code();
		else if (index == TabBean.getThree_tab_code())
			return TabBean.getThree_tab_code();
		else if (index == TabBean.getFour_tab_code())
			return TabBean.getFour_tab_code();
		else
			return -1;
	}

	
	/**
	 * Assigns all seven slots in order; each setter also recomputes its slot's tag, so a code of
	 * 12 stores the tag "Blog".
	 */
	public static void setTabCode(int zero_tab_code, int one_tab_code,
			int two_tab_code, int three_tab_code, int four_tab_code,
			int five_tab_code, int six_tab_code) {
		TabBean.setZero_tab_code(zero_tab_code);
		TabBean.setOne_tab_code(one_tab_code);
		TabBean.setTwo_tab_code(two_tab_code);
		TabBean.setThree_tab_code(three_tab_code);
		TabBean.setFour_tab_code(four_tab_code);
		TabBean.setFive_tab_code(five_tab_code);
		TabBean.setSix_tab_code(six_tab_code);
	}
	
	
	

	public static String getZero_tab_tag() {
		return Zero_tab_tag;
	}

	public static void setZero_tab_tag(String zero_tab_tag) {
		Zero_tab_tag = zero_tab_tag;
	}

	public static String getOne_tab_tag() {
		return one_tab_tag;
	}

	public static void setOne_tab_tag(String one_tab_tag) {
		TabBean.one_tab_tag = one_tab_tag;
	}

	public static String getTwo_tab_tag() {
		return two_tab_tag;
	}

	public static void setTwo_tab_tag(String two_tab_tag) {
		TabBean.two_tab_tag = two_tab_tag;
	}

	public static String getThree_tab_tag() {
		return three_tab_tag;
	}

	public static void setThree_tab_tag(String three_tab_tag) {
		TabBean.three_tab_tag = three_tab_tag;
	}

	public static String getFour_tab_tag() {
		return four_tab_tag;
	}

	public static void setFour_tab_tag(String four_tab_tag) {
		TabBean.four_tab_tag = four_tab_tag;
	}

	public static String getFive_tab_tag() {
		return five_tab_tag;
	}

	public static void setFive_tab_tag(String five_tab_tag) {
		TabBean.five_tab_tag = five_tab_tag;
	}

	public static String getSix_tab_tag() {
		return six_tab_tag;
	}

	public static void setSix_tab_tag(String six_tab_tag) {
		TabBean.six_tab_tag = six_tab_tag;
	}
	
	

	public static String getTag_other() {
		return tag_other;
	}

	public static void setTag_other(String tag_other) {
		TabBean.tag_other = tag_other;
	}

	public static int getZero_tab_code() {
		return Zero_tab_code;
	}

	/**
	 * The tag is derived once, here; an unknown code such as 99 stores whatever tag_other holds at
	 * this moment.
	 */
	public static void setZero_tab_code(int zero_tab_code) {
		Zero_tab_code = zero_tab_code;
		setZero_tab_tag(getTagFromClassCode(zero_tab_code));
	}

	public static int getOne_tab_code() {
		return one_tab_code;
	}

	public static void setOne_tab_code(int one_tab_code) {
		TabBean.one_tab_code = one_tab_code;
		setOne_tab_tag(getTagFromClassCode(one_tab_code));
	}

	public static int getTwo_tab_code() {
		return two_tab_code;
	}

	public static void setTwo_tab_code(int two_tab_code) {
		TabBean.two_tab_code = two_tab_code;
		setTwo_tab_tag(getTagFromClassCode(two_tab_code));
	}

	public static int getThree_tab_code() {
		return three_tab_code;
	}

	public static void setThree_tab_code(int three_tab_code) {
		TabBean.three_tab_code = three_tab_code;
		setThree_tab_tag(getTagFromClassCode(three_tab_code));
	}

	public static int getFour_tab_code() {
		return four_tab_code;
	}

	public static void setFour_tab_code(int four_tab_code) {
		TabBean.four_tab_code = four_tab_code;
		setFour_tab_tag(getTagFromClassCode(four_tab_code));
	}

	/**
	 * Instance getter, unlike the getters for slots zero to four; CheckAllocation never reads
	 * slots five or six.
	 */
	public int getFive_tab_code() {
		return five_tab_code;
	}

	public static void setFive_tab_code(int five_tab_code) {
		TabBean.five_tab_code = five_tab_code;
		setFive_tab_tag(getTagFromClassCode(five_tab_code));
	}

	public int getSix_tab_code() {
		return six_tab_code;
	}

	public static void setSix_tab_code(int six_tab_code) {
		TabBean.six_tab_code = six_tab_code;
		setSix_tab_tag(getTagFromClassCode(six_tab_code));
	}

	/**
	 * Reverse of the tag-to-code mapping in getCurrentTabAllocationFromClassTag; every code from 0
	 * to 13 has a case, so 8 gives "Gallery".
	 */
	public static String getTagFromClassCode(int classCode)
	{
		String tabClassTag;
		
		switch (classCode) {
		case TabBean.code_tab_Friends:
			tabClassTag = TabBean.tag_tab_Friends;
			break;

		case TabBean.code_tab_Gallery:
			tabClassTag = TabBean.tag_tab_Gallery;
			break;

		case TabBean.code_tab_Home:
			tabClassTag = TabBean.tag_tab_Home;
			break;

		case TabBean.code_tab_Message:
			tabClassTag = TabBean.tag_tab_Message;
			break;

		case TabBean.code_tab_Notification:
			tabClassTag = TabBean.tag_tab_Notification;
			break;

		case TabBean.code_tab_Profile:
			tabClassTag = TabBean.tag_tab_Profile;
			break;

		case TabBean.code_tab_Settings:
			tabClassTag = TabBean.tag_tab_Settings;
			break;

		case TabBean.code_tab_Update:
			tabClassTag = TabBean.tag_tab_Update;
			break;

		case TabBean.code_tab_Wall:
			tabClassTag = TabBean.tag_tab_Wall;
			break;
			
		case TabBean.code_tab_Chat:
			tabClassTag = TabBean.tag_tab_Chat;
			break;

		case TabBean.code_tab_Blog:
			tabClassTag = TabBean.tag_tab_Blog;
			break;
			
		case TabBean.code_tab_Poll:
			tabClassTag = TabBean.tag_tab_Poll;
			break;

		case TabBean.code_tab_Groups:
			tabClassTag = TabBean.tag_tab_Groups;
			break;

		case TabBean.code_tab_JReview:
			tabClassTag = TabBean.tag_tab_JReview;
			break;

			
		// Any other code, negative ones included, falls back to tag_other, which is "main" unless
		// setTag_other has changed it.
		default:
			tabClassTag = getTag_other();
			break;
		}

		return tabClassTag;
	}
	
	
}
