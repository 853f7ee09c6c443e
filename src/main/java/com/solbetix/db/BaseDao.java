/*
 * Reflection-based SQLite access through a helper that setHelper must supply before save or query.
 * save writes an object's @Column fields as one row of its @Table; query runs raw SQL and returns
 * either string arrays or new objects filled by column name. getColumnFields finds the annotated
 * fields for both.
 */
package com.solbetix.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solbetix.binding.Column;
import com.solbetix.binding.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseDao {

	private SQLiteOpenHelper helper;

	protected void setHelper(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	/**
	 * 保存对象：表名取自 @Table，只写入 @Column 标注的字段，主键相同则替换
	 */
	public long save(Object obj) {
		Table table = obj.getClass().getAnnotation(Table.class);
		if (table == null) {
			return -1;
		}
		ContentValues values = new ContentValues();
		for (Field field : getColumnFields(obj.getClass())) {
			try {
				Object value = field.get(obj);
				// Values go in as their toString text and null goes in as SQL NULL, so the number
				// 5 is stored as the string 5.
				values.put(field.getAnnotation(Column.class).value(), value == null ? null : value.toString());
			} catch (IllegalAccessException e) {
				return -1;
			}
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// Returns the new row id, or -1 on failure; a row that clashes on a unique key is
		// replaced.
		return db.insertWithOnConflict(table.value(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * 查询：cls 为空时每行是各列的字符串数组，否则按 @Column 填充 cls 的新实例
	 */
	public List<Object> query(String sql, String[] args, Class<?> cls) {
		List<Object> list = new ArrayList<Object>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				if (cls == null) {
					String[] row = new String[cursor.getColumnCount()];
					for (int i = 0; i < row.length; i++) {
						row[i] = cursor.getString(i);
					}
					list.add(row);
				} else {
					// Needs a no-argument constructor; only String fields whose column appears in
					// the result get set.
					Object obj = cls.newInstance();
					for (Field field : getColumnFields(cls)) {
						int index = cursor.getColumnIndex(field.getAnnotation(Column.class).value());
						if (index >= 0 && field.getType() == String.class) {
							field.set(obj, cursor.getString(index));
						}
					}
					list.add(obj);
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot read " + cls, e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static List<Field> getColumnFields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		// Subclass fields come first, then each superclass's in turn; private fields are made
		// accessible.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getAnnotation(Column.class) != null) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
