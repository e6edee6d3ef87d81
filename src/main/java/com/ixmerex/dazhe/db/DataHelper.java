/*
 * Reads and writes the three SQLite tables that SqliteHelper creates: saved products, a capped
 * list of guess categories, and messages. Each method opens its own database from the shared
 * helper, runs one insert, delete or query, and closes it before returning. Queries read columns
 * by position, so they depend on the column order in SqliteHelper's create statements. The list
 * queries return null rather than an empty list when a table has no rows.
 */
package com.ixmerex.dazhe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixmerex.dazhe.vo.CatBean;
import com.ixmerex.dazhe.vo.MessageBean;
import com.ixmerex.dazhe.vo.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {
	/**
	 * These names must match the copies SqliteHelper uses when it creates the tables.
	 */
	private static final String TABLENAME = "taodazhetable";
	private static final String TABLENAME_GUESS = "taodazheguesstable";
	private static final String TABLENAME_MESSAGE = "taodazhemessagetable";
	private SqliteHelper helper;
	public DataHelper(Context c) {
		helper = new SqliteHelper(c);
	}

	//增加猜你喜欢十条限制
	public void inertGuessForTen(String guess_cat){
		// Keeps the guess table to at most ten distinct names. A name already present is deleted
		// and inserted again. A new name is added directly while fewer than ten rows exist.
		// Otherwise the first row the query returned is dropped first, so ten stored names plus a
		// new one still leave ten.
		List<CatBean> catBeans = selectGuessAll();
		boolean insertflag = true;
		// selectGuessAll returns null, not an empty list, for an empty table, so that case goes
		// straight to the plain insert below.
		if(catBeans != null){
			for (int i = 0; i < catBeans.size(); i++) {
				if(guess_cat.equals(catBeans.get(i).getName())){
					// deleteGuess removes every row with this name, so duplicates collapse to a
					// single row after the reinsert.
					deleteGuess(guess_cat);
					inertGuess(guess_cat);
					insertflag=false;
					break;
				}
			}
			if(insertflag){
				if(catBeans.size()<10){
					inertGuess(guess_cat);
				}else{
					String tmpCat = catBeans.get(0).getName();
					deleteGuess(tmpCat);
					inertGuess(guess_cat);
				}
			}
		}else {
			inertGuess(guess_cat);
		}
	}
	
	//猜你喜欢数据
	public void inertGuess(String guess_cat){
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("guess_cat", guess_cat);
		db.insert(TABLENAME_GUESS, null, cv);
		db.close();
	}
		
	/**
	 * 保存信息方法
	 * @param num_iid
	 * @param title
	 * @param pic_url
	 * @param now_price
	 * @param origin_price
	 * @param discount
	 */
	public void insert(String num_iid, String title,String pic_url,String now_price,String origin_price,String discount) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("num_iid", num_iid);
		cv.put("title", title);
		cv.put("pic_url", pic_url);
		cv.put("now_price", now_price);
		cv.put("origin_price", origin_price);
		cv.put("discount", discount);
		db.insert(TABLENAME, null, cv);
		db.close();
	}
	
	/**
	 * 插入消息
	 * @param date
	 * @param msg
	 */
	public void insertMessage(String date, String msg) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("date", date);
		cv.put("msg", msg);
		db.insert(TABLENAME_MESSAGE, null, cv);
		db.close();
	}
	
	/**
	 * 查询所有消息方法
	 * @return
	 */
	public List<MessageBean> selectMessage() {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<MessageBean> lists=new ArrayList<MessageBean>();
		MessageBean m = null;
		String sql = "select * from "+TABLENAME_MESSAGE;
		Cursor result = db.rawQuery(sql, null);
		result.moveToFirst();
		while (!result.isAfterLast()) {
			// Columns 0 and 1 are date and msg, in the order the table was created.
			m = new MessageBean(result.getString(0), result.getString(1));
			lists.add(m);
			result.moveToNext();
		}
		// m is still null only when the cursor had no rows, so callers get null instead of an
		// empty list.
		if (m == null) {
			lists = null;
		}
		result.close();
		db.close();
		return lists;
	}
	
	/**
	 * 删除一条消息
	 * @param id
	 */
	public void deleteMessage(String id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Rows are matched on the date column, so every message with that date is removed.
		String s = "date=?";
		String[] value = { id };
		db.delete(TABLENAME_MESSAGE, s,value);
		db.close();
	}
	
	/**
	 * 删除所有消息
	 */
	public void deleteMessageAllRows() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(TABLENAME_MESSAGE, null, null);
		db.close();
	}
	


	/**
	 * 删除一条数据
	 * @param id
	 */
	public void delete(String id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String s = "num_iid=?";
		String[] value = { id };
		db.delete(TABLENAME, s,value);
		db.close();
	}
	
	/**
	 * 删除一条猜你喜欢数据
	 * @param guess_cat
	 */
	public void deleteGuess(String guess_cat) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String s = "guess_cat=?";
		String[] value = { guess_cat };
		db.delete(TABLENAME_GUESS, s,value);
		db.close();
	}
	
	/**
	 * 删除所有数据
	 */
	public void deleteAllRows() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(TABLENAME, null, null);
		db.close();
	}
	
	/**
	 * 查询一条商品数据
	 * @param id
	 * @return
	 */
	public ProductBean select(String id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ProductBean p = null;
		String sql = "select * from "+TABLENAME+" where num_iid=?";
		String[] agrs = { id };
		Cursor result = db.rawQuery(sql, agrs);
		result.moveToFirst();
		// If several rows share the num_iid, each one overwrites p and the last row wins; with no
		// match the method returns null. The last three constructor arguments stay null because
		// the table stores only six columns.
		while (!result.isAfterLast()) {
			p = new ProductBean(result.getString(0), result.getString(1),result.getString(2), result.getString(3), result.getString(4), result.getString(5), null, null, null);
			result.moveToNext();
		}
		result.close();
		db.close();
		return p;
	}
	
	/**
	 * 查询所有猜你喜欢方法
	 * @return
	 */
	public List<CatBean> selectGuessAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<CatBean> data = new ArrayList<CatBean>();
		CatBean catBean = null;
		String sql = "select * from "+TABLENAME_GUESS;
		Cursor result = db.rawQuery(sql, null);
		result.moveToFirst();
		while (!result.isAfterLast()) {
			catBean=new CatBean(result.getString(0), "-1");
			data.add(catBean);
			result.moveToNext();
		}
		if (catBean == null) {
			data = null;
		}
		result.close();
		db.close();
		return data;
	}

	/**
	 * 查询所有方法
	 * @return
	 */
	public List<ProductBean> selectAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<ProductBean> data = new ArrayList<ProductBean>();
		ProductBean p=null;
		String sql = "select * from "+TABLENAME;
		Cursor result = db.rawQuery(sql, null);
		// Packs rows two to a bean. When num is 0, the row fills the primary fields. When num is
		// 1, the row fills the ...2 fields and the bean is added with setIs2(true). For example,
		// three rows give two beans: rows one and two together, then row three alone.
		int num=0;
		result.moveToFirst();
		while (!result.isAfterLast()){
			if(num==0){
				p = new ProductBean(result.getString(0), result.getString(1),result.getString(2), result.getString(3), result.getString(4), result.getString(5), null, null, null);
				num++;
			}else {
				p.setNum_iid2(result.getString(0));
				p.setTitle2(result.getString(1));
				p.setPic_url2(result.getString(2));
				p.setNow_price2(result.getString(3));
				p.setOrigin_price2(result.getString(4));
				p.setDiscount2(result.getString(5));
				data.add(p);
				p.setIs2(true);
				num=0;
			}
			result.moveToNext();
		}
		// An odd row count leaves one half-filled bean that has not been added yet; it is added
		// here with setIs2(false).
		if(num==1){
			data.add(p);
			p.setIs2(false);
		}
		result.close();
		db.close();
		// p is still null only when the table had no rows.
		if (p == null) {
			data = null;
		}
		return data;
	}

}
