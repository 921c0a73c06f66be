/*
 * Holds a live list of GPData records and a trash list of removed ones, stored in the database
 * table of the type given to the constructor. loadDatas fills the live list from the table through
 * decryptor. Removals move records to the trash and updateData moves them back. saveDatas deletes
 * every trashed record and writes every live one through encryptor. A database must first be
 * opened with openDbWithConfig or openDbWithFilePath; otherwise load and save do nothing.
 */
package com.solradex.framework.data;

import com.engine.logger.Logger;
import com.solradex.framework.broadcast.GPBroadCast;
import com.solradex.framework.broadcast.GPBroadCastFrame;
import com.solradex.manager.LibDb;
import com.solradex.manager.LibDbManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 数据管理器,附带数据的数据库存取
 */
public abstract class GPDataManager extends GPBroadCastFrame {

	private LibDbManager db;

	private List<GPData> datas;

	/**
	 * Records removed since the last load or lazy clear. saveDatas deletes them from the table but
	 * does not empty this list.
	 */
	private List<GPData> trushes;

	private Class<? extends GPData> dataType;

	public GPDataManager(Class<? extends GPData> type, GPBroadCast... broadcasts) {
		dataType = type;
		datas = Collections.synchronizedList(new ArrayList<GPData>());
		trushes = Collections.synchronizedList(new ArrayList<GPData>());
		for (GPBroadCast broadcast : broadcasts)
			addBroadCast(broadcast);
	}
	
	public abstract GPData decryptor(GPData data);

	/**
	 * 删除数据表
	 */
	public synchronized void dropTable() {
		if (dataType != null) {
			db.dropTable(dataType);
		}
	}
	
	public abstract GPData encryptor(GPData data);

	/**
	 * 获取数据
	 */
	public synchronized GPData getData(int location) {
		// Indexes outside 0..size-1, including negative ones, give null instead of throwing.
		if (location > -1 && location < datas.size())
			return datas.get(location);
		return null;
	}

	/**
	 * 获取数据个数
	 */
	public synchronized int getDataCount() {
		return datas.size();
	}

	/**
	 * 获取所有数据
	 */
	public synchronized List<GPData> getDatas() {
		// Returns the list itself, so changes made through it skip the trash bookkeeping.
		return datas;
	}

	/**
	 * 获取删除数据
	 */
	public synchronized GPData getTrush(int location) {
		if (location > -1 && location < trushes.size())
			return trushes.get(location);
		return null;
	}

	/**
	 * 获取删除数据个数
	 */
	public synchronized int getTrushCount() {
		return trushes.size();
	}

	/**
	 * 判断是否存在数据里面
	 */
	public boolean isInData(GPData data) {
		return datas.contains(data);
	}

	/**
	 * 判断是否存在删除数据里面
	 */
	public boolean isInTrush(GPData data) {
		return trushes.contains(data);
	}

	/**
	 * 加载数据
	 */
	public synchronized void loadDatas() {
		if (db != null) {
			// Clearing both lists first means trashed records not yet saved are forgotten by a
			// reload.
			trushes.clear();
			datas.clear();
			List<? extends GPData> tableDatas = db.findAll(dataType);
			if (tableDatas != null) {
				for (GPData data : tableDatas) {
					datas.add(decryptor(data));
				}
			}
		}
	}

	/**
	 * 使用配置打开数据库
	 */
	public synchronized void openDbWithConfig(LibDbManager.DbConfig dbConfigd) {
		if (dbConfigd != null) {
			db = LibDb.getLibDbManager(dbConfigd);
		} else {
			Logger.log("LiveFramework",
					"config is null, openDb failed!");
		}
	}

	/**
	 * 打开数据库
	 */
	public synchronized void openDbWithFilePath(String filePath, String mDbName) {
		File mDirFile = new File(filePath);
		LibDbManager.DbConfig config = new LibDbManager.DbConfig();
		config.setDbDir(mDirFile);
		config.setDbName(mDbName);
		this.db = LibDb.getLibDbManager(config);
	}

	/**
	 * 删除全部数据
	 */
	public synchronized void removeAllData(boolean isLazy) {
		// Lazy mode empties the trash, so a following save deletes nothing; otherwise every live
		// record joins the trash and the next save deletes them all.
		if (!isLazy)
			trushes.addAll(datas);
		else
			trushes.clear();
		datas.clear();
	}

	/**
	 * 删除数据
	 */
	public synchronized void removeData(int index) {
		if (index > -1 && index < datas.size()) {
			GPData data = datas.get(index);
			if (datas.remove(data)) {
				trushes.add(data);
			}
		}
	}

	/**
	 * 删除数据
	 */
	public synchronized void removeData(GPData data) {
		if (datas.remove(data)) {
			trushes.add(data);
		}
	}

	/**
	 * 保存数据
	 */
	public synchronized void saveDatas() {
		if (db != null) {
			// Deletes run before saves, so a record present in both lists ends up written back.
			for (GPData data : trushes) {
				db.delete(data);
			}
			for (GPData data : datas) {
				db.saveOrUpdate(encryptor(data));
			}
		}
	}
	
	/**
	 * 排序
	 */
	public void sortAsBig() {
		// Heaviest first: for weights 2 and 5 the comparator returns 5 - 2 = 3, which places the
		// weight-5 record ahead.
		Collections.sort(datas, bigWeightComparator);
	}
	/**
	 * 排序
	 */
	public void sortAsSmall() {
		Collections.sort(datas, smallWeightComparator);
	}

	/**
	 * 更新数据
	 */
	public synchronized void updateData(GPData data) {
		// Takes the record out of the trash if it is there, and appends it to the live list only
		// when absent, so repeated calls add no duplicates.
		if (isInTrush(data))
			trushes.remove(data);
		if (!isInData(data))
			datas.add(data);
	}

	private Comparator<GPData> bigWeightComparator = new Comparator<GPData>() {
		@Override
		public int compare(GPData lhs, GPData rhs) {
			return rhs.getWeight() - lhs.getWeight();
		}
	};
	
	private Comparator<GPData> smallWeightComparator  = new Comparator<GPData>() {

		@Override
		public int compare(GPData lhs, GPData rhs) {
			return lhs.getWeight() - rhs.getWeight();
		}
	};
}
