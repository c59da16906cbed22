package com.quanovex.gprintnew;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f050021;
        public static int sp_bg = 0x7f05006b;
        public static int white = 0x7f050096;

        private color() {
        }
    }

    public static final class drawable {
        public static int background_corner = 0x7f070052;
        public static int button_style = 0x7f07005b;
        public static int custom_dialog_background = 0x7f07005c;
        public static int location_image_tip = 0x7f0700c7;
        public static int printer_bar = 0x7f0700d7;
        public static int printer_image = 0x7f0700d8;
        public static int printer_qr = 0x7f0700d9;

        private drawable() {
        }
    }

    public static final class id {
        public static int BluLayout = 0x7f080001;
        public static int btBluetoothScan = 0x7f080051;
        public static int btn_cancel = 0x7f080053;
        public static int btn_settings = 0x7f08005a;
        public static int context = 0x7f080073;
        public static int controlButtons = 0x7f080074;
        public static int controlButtons2 = 0x7f080075;
        public static int editText = 0x7f0800ab;
        public static int et_wifi_ip = 0x7f0800b1;
        public static int et_wifi_port = 0x7f0800b2;
        public static int exportCpcl = 0x7f0800b5;
        public static int exportJson = 0x7f0800b6;
        public static int exportTsc = 0x7f0800b7;
        public static int imageText = 0x7f0800d6;
        public static int labelView = 0x7f0800ea;
        public static int lineWidth = 0x7f0800f0;
        public static int lineWidth2 = 0x7f0800f1;
        public static int list_View = 0x7f0800f7;
        public static int lvNewDevices = 0x7f080101;
        public static int lvPairedDevices = 0x7f080102;
        public static int lvUsbDevices = 0x7f080103;
        public static int materialSelection = 0x7f080105;
        public static int materialSelection2 = 0x7f080106;
        public static int message = 0x7f080109;
        public static int textureView = 0x7f08017b;
        public static int title = 0x7f08017e;
        public static int tvNewDevices = 0x7f080185;
        public static int tvPairedDevices = 0x7f080186;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_customize = 0x7f0b001c;
        public static int bluetooth_device_name_item = 0x7f0b001f;
        public static int dialog_bluetooth_list = 0x7f0b0047;
        public static int dialog_usb_list = 0x7f0b0048;
        public static int dialog_wifi_config = 0x7f0b0049;
        public static int label_name_item = 0x7f0b0056;
        public static int location_custom_alert_dialog = 0x7f0b0057;
        public static int print_texts = 0x7f0b005e;
        public static int printer_dialog_input = 0x7f0b005f;
        public static int usb_device_name_item = 0x7f0b006e;

        private layout() {
        }
    }

    public static final class raw {
        public static int location_tip = 0x7f0e0000;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0f001c;
        public static int bluetooth_device_list = 0x7f0f001d;
        public static int bluetooth_is_not_enabled = 0x7f0f001e;
        public static int none_bluetooth_device_found = 0x7f0f0160;
        public static int none_paired = 0x7f0f0161;
        public static int none_usb_device = 0x7f0f0162;
        public static int scan = 0x7f0f0163;
        public static int scaning = 0x7f0f0164;
        public static int select_bluetooth_device = 0x7f0f0166;
        public static int str_cancel = 0x7f0f0168;
        public static int str_confirm = 0x7f0f0169;
        public static int str_ip = 0x7f0f016a;
        public static int str_wifi_ip = 0x7f0f016b;
        public static int str_wifi_port = 0x7f0f016c;
        public static int title_other_devices = 0x7f0f016e;
        public static int title_paired_devices = 0x7f0f016f;
        public static int usb_devices_list = 0x7f0f0174;

        private string() {
        }
    }

    public static final class style {
        public static int DialogStyle = 0x7f1000aa;

        private style() {
        }
    }
}
