/*
 * Keeps favourited products in a local SQLite table named product inside database tdz. Each saved
 * item is one row with id, pic_url and product_url text columns. SQLiteOpenHelper calls onCreate
 * the first time the database is opened and onUpgrade when DATABASE_VERSION rises. insert,
 * queryAll, delete and deleteAllRows each open the database, do one operation and close it, while
 * select hands back a live cursor. The table has no key, so the same id can be stored twice, and
 * delete then removes every copy.
 */
package com.ixmerex.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixmerex.entity.ShoucangBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类: 收藏商品的本地数据库
 */

public class DbDatabase extends SQLiteOpenHelper {
	// 数据库名
	private static final String DATABASE_NAME = "tdz";

	// 3.数据库版本号：必须大于等于1
	private static final int DATABASE_VERSION = 1;

	// 数据库表名
	private static final String TABLE_NAME = "product";

	// 数据库商品id
	public static final String NUM_ID = "id";

	// 数据库图片地址
	public static final String PIC_URL = "pic_url";

	// 数据库产品地址
	public static final String PRODUCT_URL = "product_url";

	// 1.构造函数
	public DbDatabase(Context context) {
		// Raising DATABASE_VERSION above the version stored on the device makes the next open run
		// onUpgrade.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 2.创建数据表
		// 4.执行SQL语句
		String sql = "CREATE TABLE product(id varchar(20),pic_url varchar(20),product_url varchar(20))";

		// The literal table and column names here must match TABLE_NAME and the column constants
		// that the queries below use.
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS product";
		// Dropping the table throws away every saved favourite before onCreate builds an empty
		// one.
		db.execSQL(sql);
		onCreate(db);
	}

	// 查询所有数据
	public Cursor select() {
		// 不能写入数据库，只能读取
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.query(TABLE_NAME, new String[] { NUM_ID, PIC_URL,
				PRODUCT_URL }, null, null, null, null, null);
		// The cursor reads its rows from the open database later; whoever reads it closes it.
		return cur;
	}

	// 往数据库中写数据/添加数据
	public long insert(String id, String pic_url, String product_url) {
		// 可以写入数据库中
		SQLiteDatabase db = getWritableDatabase();

		ContentValues cv = new ContentValues();

		// 将参数中的数据添加到ContentValues中
		cv.put(NUM_ID, id);
		cv.put(PIC_URL, pic_url);
		cv.put(PRODUCT_URL, product_url);

		// 在表中添加数据
		long row = db.insert(TABLE_NAME, null, cv);
		db.close();
		// db.insert returns the new row ID, or -1 when the insert failed.
		return row;
	}

	// 查询所有数据,从这个类中的数据库中取出数据,并返回一个集合
	public List<ShoucangBean> queryAll() {
		System.out.println("queryAll");

		// 1.获取实例
		SQLiteDatabase db = getReadableDatabase();

		// 所有集合
		List<ShoucangBean> lis = new ArrayList<ShoucangBean>();

		// 5.查询所有记录，返回一个游标
		// 要查询的列
		String[] column = { NUM_ID, PIC_URL, PRODUCT_URL };

		// 查询的表名
		// 要查询的列，相当于select 后面的字段
		// 查询条件(where子句)
		// 查询条件的参数
		// 查询分组条件
		// 分组后的筛选条件
		// 排序方式
		Cursor cr = db.query(TABLE_NAME, column, null, null, null, null, null);

		// 6.每循环一次读取一行的记录
		while (cr.moveToNext()) {
			// 得到的是 column对象的下标， "id"就是id字段上的下标
			String id = cr.getString(cr.getColumnIndex(NUM_ID));
			String pic_url = cr.getString(cr.getColumnIndex(PIC_URL));
			String product_url = cr.getString(cr.getColumnIndex(PRODUCT_URL));

			ShoucangBean bean = new ShoucangBean(id, pic_url, product_url);

			lis.add(bean);
		}
		// On an empty table the loop never runs and an empty list is returned.
		cr.close();
		db.close();

		System.out.println("lis" + lis.size());
		return lis;
	}

	// 8.删除单条数据
	public void delete(String productId) {
		// 可以写入数据库中
		SQLiteDatabase db = getReadableDatabase();

		// The id is bound through the ? placeholder rather than being joined into the SQL text.
		String whereClause = NUM_ID + "=?";
		String[] whereArgs = new String[] { productId };
		db.delete(TABLE_NAME, whereClause, whereArgs);
		db.close();
	}

	// 删除所有
	public void deleteAllRows() {
		SQLiteDatabase db = getReadableDatabase();
		// A null where clause deletes every row in the table.
		db.delete(TABLE_NAME, null, null);
		db.close();
	}
}
