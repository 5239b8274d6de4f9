package com.ay.barbecue.resources;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int notification_bar_image = 0x7f070036;
    public static final int notification_large_icon1 = 0x7f070037;
    public static final int notification_large_icon2 = 0x7f070038;
    public static final int notification_text = 0x7f070039;
    public static final int notification_title = 0x7f07003a;
    public static final int upush_notification1 = 0x7f0700d5;
    public static final int upush_notification2 = 0x7f0700d6;

    private id() {
    }
  }

  public static final class layout {
    public static final int upush_bar_image_notification = 0x7f090044;
    public static final int upush_notification = 0x7f090045;

    private layout() {
    }
  }

  public static final class xml {
    public static final int file_paths = 0x7f0e0001;

    private xml() {
    }
  }
}
