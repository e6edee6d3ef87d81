/*
 * Creates and versions the local database that DataHelper uses, with three tables whose columns
 * are all non-null text. DataHelper keeps its own copies of the table names, and they must stay in
 * step with these.
 */
package com.ixmerex.dazhe.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static final int DATABASEVERSION = 2;
	private static final String DATABASENAME = "taodazhedb";
	private static final String TABLENAME = "taodazhetable";
	private static final String TABLENAME_GUESS = "taodazheguesstable";
	private static final String TABLENAME_MESSAGE = "taodazhemessagetable";
	public SqliteHelper(Context c) {
		super(c, DATABASENAME, null, DATABASEVERSION);
	}
	public void onCreate(SQLiteDatabase db) {
		//商品收藏表的创建
		String sql = "create table "+TABLENAME+" (num_iid varchar not null,title varchar not null,pic_url varchar not null,now_price varchar not null,origin_price varchar not null,discount varchar not null)";
		//猜你喜欢表的创建
		String sql_guess = "create table "+TABLENAME_GUESS+" (guess_cat varchar not null)";
		//消息的创建
		String sql_message = "create table "+TABLENAME_MESSAGE+" (date varchar not null,msg varchar not null)";
		db.execSQL(sql);
		db.execSQL(sql_guess);
		db.execSQL(sql_message);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops all three tables and rebuilds them through onCreate, so every stored
		// product, guess and message is lost on any version change.
		String sql = "drop table if exists "+TABLENAME;
		String sql_guess = "drop table if exists "+TABLENAME_GUESS;
		String sql_message = "drop table if exists "+TABLENAME_MESSAGE;
		db.execSQL(sql);
		db.execSQL(sql_guess);
		db.execSQL(sql_message);
		onCreate(db);
	}

}
