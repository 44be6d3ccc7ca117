package com.telvinix.purchase;

public final class R {
	public static final class string {

		
		public static final int samsung_in_app_purchase = 0x7f0b00c0;
		public static final int samsung_msg_iap_is_not_installed = 0x7f0b00c1;
		public static final int samsung_waiting_ing = 0x7f0b00c2;
		public static final int samsung_msg_iap_upgrade_is_requred = 0x7f0b00c3;
		public static final int samsung_msg_failed_to_initialize_iap = 0x7f0b00c4;
		public static final int samsung_msg_failed_to_load_list_of_product = 0x7f0b00c5;
		public static final int samsung_msg_failed_to_load_list_of_purchase = 0x7f0b00c6;
		public static final int samsung_dlg_title_payment_error = 0x7f0b00c7;
		public static final int samsung_dlg_msg_payment_success = 0x7f0b00c8;
		public static final int samsung_dlg_title_payment_success = 0x7f0b00c9;
		public static final int samsung_msg_invalid_purchase = 0x7f0b00ca;
		public static final int samsung_invalid_iap_package = 0x7f0b00cb;
		public static final int samsung_msg_payment_was_not_processed_successfully = 0x7f0b00cc;
		public static final int samsung_dlg_title_payment_cancelled = 0x7f0b00cd;
		public static final int samsung_dlg_msg_payment_cancelled = 0x7f0b00ce;
		public static final int samsung_dlg_title_samsungaccount_authentication = 0x7f0b00d0;
		public static final int samsung_msg_authentication_has_been_cancelled = 0x7f0b00cf;
		public static final int samsung_msg_iap_service_bind_failed = 0x7f0b00d1;
		public static final int samsung_purchase_is_not_bought = 0x7f0b00d2;
		

		// TSTORE
		public static final int tstore_dialog_ok = 0x7f0b00be;
		public static final int tstore_dialog_cancel = 0x7f0b00bf;
		public static final int tstore_success = 0x7f0b00bc;
		public static final int tstore_error = 0x7f0b00bd;
		
	}
	
	public static final class style {
		public static final int AppBaseTheme = 0x7f0c00a3;
		public static final int AppTheme = 0x7f0c00a4;
	}
	
	public static final class drawable {
		public static final int ic_launcher = 0x7f0200ed;
	}
}
