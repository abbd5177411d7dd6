package com.lanbetec;

public final class R {
    public static final class array {
        /** The saveset popup menu items.
         <p>This is an array type resource.
         */
        public static final int items_saveset_dialog=0x7f050000;
    }
    public static final class attr {
        /** The solretix_background_alpha.
                Controls the background alpha of the view
         */
        public static final int solreTixBackgroundAlpha = 0x7f010005;
        /** The solretix_background_color.
                Controls the background color in the view
         */
        public static final int solreTixBackgroundColor = 0x7f010001;
        /** The solretix_text_color.
                Controls the text color of the view
         */
        public static final int solreTixContextTextColor = 0x7f010002;
        /** The solretix_refresh_interval.
                Controls the refresh interval of the view
         */
        public static final int solreTixRefreshInterval = 0x7f010004;
        /** The solretix_testing.
                Controls testing mode of the view
         */
        public static final int solreTixTesting = 0x7f010000;
        /** The solretix_text_color.
                Controls the text Title color of the view
         */
        public static final int solreTixTitleTextColor = 0x7f010003;
    }
    public static final class drawable {
        public static final int a1=0x7f020000;
        public static final int a10=0x7f020001;
        public static final int a11=0x7f020002;
        public static final int a12=0x7f020003;
        public static final int a13=0x7f020004;
        public static final int a14=0x7f020005;
        public static final int a15=0x7f020006;
        public static final int a16=0x7f020007;
        public static final int a2=0x7f020008;
        public static final int a3=0x7f020009;
        public static final int a4=0x7f02000a;
        public static final int a5=0x7f02000b;
        public static final int a6=0x7f02000c;
        public static final int a7=0x7f02000d;
        public static final int a8=0x7f02000e;
        public static final int a9=0x7f02000f;
        public static final int b1=0x7f020010;
        public static final int b10=0x7f020011;
        public static final int b11=0x7f020012;
        public static final int b12=0x7f020013;
        public static final int b3=0x7f020014;
        public static final int b4=0x7f020015;
        public static final int b5=0x7f020016;
        public static final int b6=0x7f020017;
        public static final int b7=0x7f020018;
        public static final int b8=0x7f020019;
        public static final int b9=0x7f02001a;
        public static final int black=0x7f02004f;
        public static final int blue=0x7f02004e;
        public static final int c1=0x7f02001b;
        public static final int c10=0x7f02001c;
        public static final int c11=0x7f02001d;
        public static final int c12=0x7f02001e;
        public static final int c13=0x7f02001f;
        public static final int c2=0x7f020020;
        public static final int c3=0x7f020021;
        public static final int c4=0x7f020022;
        public static final int c5=0x7f020023;
        public static final int c6=0x7f020024;
        public static final int c7=0x7f020025;
        public static final int c8=0x7f020026;
        public static final int c9=0x7f020027;
        public static final int d1=0x7f020028;
        public static final int d10=0x7f020029;
        public static final int d11=0x7f02002a;
        public static final int d12=0x7f02002b;
        public static final int d2=0x7f02002c;
        public static final int d3=0x7f02002d;
        public static final int d4=0x7f02002e;
        public static final int d5=0x7f02002f;
        public static final int d6=0x7f020030;
        public static final int d7=0x7f020031;
        public static final int d8=0x7f020032;
        public static final int d9=0x7f020033;
        public static final int darkgray=0x7f02004c;
        public static final int e1=0x7f020034;
        public static final int e2=0x7f020035;
        public static final int e3=0x7f020036;
        public static final int e4=0x7f020037;
        public static final int e5=0x7f020038;
        public static final int e6=0x7f020039;
        public static final int e7=0x7f02003a;
        public static final int e8=0x7f02003b;
        public static final int e9=0x7f02003c;
        public static final int f1=0x7f02003d;
        public static final int f2=0x7f02003e;
        public static final int f3=0x7f02003f;
        public static final int f4=0x7f020040;
        public static final int f5=0x7f020041;
        public static final int icon=0x7f020042;
        public static final int title01=0x7f020043;
        public static final int title02=0x7f020044;
        public static final int title03=0x7f020045;
        public static final int title04=0x7f020046;
        public static final int title05=0x7f020047;
        public static final int title06=0x7f020048;
        public static final int white=0x7f02004d;
        public static final int solretix_delete=0x7f020049;
        public static final int solretix_delete_pressed=0x7f02004a;
        public static final int solretix_download=0x7f02004b;
    }
    public static final class id {
        public static final int Gallery01=0x7f060001;
        public static final int about=0x7f060006;
        public static final int adview=0x7f060002;
        public static final int al=0x7f060003;
        public static final int exit=0x7f060005;
        public static final int mainlayout=0x7f060000;
        public static final int mygallery=0x7f060004;
    }
    public static final class layout {
        /** An alert dialog displaying the content of the About screen.
        */
        public static final int about_alert_dialog=0x7f030000;
        public static final int activitier=0x7f030001;
        public static final int layout_gallery=0x7f030002;
        public static final int main=0x7f030003;
        public static final int menu=0x7f030004;
    }
    public static final class string {
        public static final int app_about=0x7f040002;
        public static final int app_about_msg=0x7f040003;
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
        public static final int my_gallery_text_no=0x7f040005;
        public static final int my_text_pre=0x7f04000b;
        public static final int str_alert_title=0x7f040006;
        public static final int str_next=0x7f04000a;
        public static final int str_no=0x7f040008;
        public static final int str_ok=0x7f040007;
        public static final int str_previous=0x7f040009;
        public static final int str_setwallpaper=0x7f040004;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_solretix_android_ads_AdView.
           @see #com_solretix_android_ads_AdView_solreTixBackgroundAlpha
           @see #com_solretix_android_ads_AdView_solreTixBackgroundColor
           @see #com_solretix_android_ads_AdView_solreTixContextTextColor
           @see #com_solretix_android_ads_AdView_solreTixRefreshInterval
           @see #com_solretix_android_ads_AdView_solreTixTesting
           @see #com_solretix_android_ads_AdView_solreTixTitleTextColor
         */
        public static final int[] com_solretix_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.lanbetec.R.attr#solreTixBackgroundAlpha}
          attribute's value can be found in the {@link #com_solretix_android_ads_AdView} array.
        */
        public static final int com_solretix_android_ads_AdView_solreTixBackgroundAlpha = 5;
        /**
          <p>This symbol is the offset where the {@link com.lanbetec.R.attr#solreTixBackgroundColor}
          attribute's value can be found in the {@link #com_solretix_android_ads_AdView} array.
        */
        public static final int com_solretix_android_ads_AdView_solreTixBackgroundColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.lanbetec.R.attr#solreTixContextTextColor}
          attribute's value can be found in the {@link #com_solretix_android_ads_AdView} array.
        */
        public static final int com_solretix_android_ads_AdView_solreTixContextTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.lanbetec.R.attr#solreTixRefreshInterval}
          attribute's value can be found in the {@link #com_solretix_android_ads_AdView} array.
        */
        public static final int com_solretix_android_ads_AdView_solreTixRefreshInterval = 4;
        /**
          <p>This symbol is the offset where the {@link com.lanbetec.R.attr#solreTixTesting}
          attribute's value can be found in the {@link #com_solretix_android_ads_AdView} array.
        */
        public static final int com_solretix_android_ads_AdView_solreTixTesting = 0;
        /**
          <p>This symbol is the offset where the {@link com.lanbetec.R.attr#solreTixTitleTextColor}
          attribute's value can be found in the {@link #com_solretix_android_ads_AdView} array.
        */
        public static final int com_solretix_android_ads_AdView_solreTixTitleTextColor = 3;
        /** Attributes that can be used with a Gallery.
           @see #Gallery_android_galleryItemBackground
         */
        public static final int[] Gallery = {
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery} array.
        */
        public static final int Gallery_android_galleryItemBackground = 0;
    };
}
