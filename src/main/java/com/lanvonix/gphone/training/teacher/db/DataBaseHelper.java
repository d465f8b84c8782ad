package com.lanvonix.gphone.training.teacher.db;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.exceptions.DataSupportException;
import org.litepal.tablemanager.Connector;

/**
 * 数据库操作管理工具类
 */
public class DataBaseHelper {
	/**
	 * 创建数据库
	 */
	public static void create(){
		// Opening the database through LitePal's Connector creates the database and its tables on
		// first access.
		Connector.getDatabase();
	}
	
	/**
	 * 更新数据库表
	 */
	public static void update() {
		// Same call as create(): both rely only on LitePal opening the database.
		Connector.getDatabase();
	}
	
	/**
	 * 保存记录
	 * @param bean  数据库表的实体类<br>
	 * 仅当实例已保存过时才执行保存（更新），否则不做任何操作并返回false
	 */
	public static boolean insert(DataSupport bean) {
		return bean.isSaved() ? bean.save() : false;
	}
	
	/**
	 * 插入记录,会抛出异常
	 * @param bean   使用此方法如果数据库保存数据出错会直接抛出异常，需要在调用程序中捕捉异常
	 */
	public static void insertException(DataSupport bean) throws DataSupportException{
		bean.saveThrows();
	}
	
	/**
	 * 删除指定类中的表中的指定ID记录
	 * @param clazz   	数据库表实体类
	 * @param id		要删除记录的ID
	 * @return 删除的记录条数
	 */
	public static int delete(Class<?> clazz, long id) {
		return  DataSupport.delete(clazz, id);
	}
	/**
	 * 删除指定类中的表中的指定条件记录
	 * @param clazz   	数据库表实体类
	 * @param conditions eg:delete(YourTable, "gender = ? and age = ?", "female", "14")
	 * @return 删除的记录条数
	 */
	public static int deleteArgus(Class<?> clazz, String...conditions) {
		// conditions[0] is the where clause with ? placeholders and the remaining entries fill
		// them in order.
		return  DataSupport.deleteAll(clazz,conditions);
	}
	
	/**
	 * 删除指定类中的表中的全部数据
	 * @param clazz   	数据库表实体类
	 * @return 删除的记录条数
	 */
	public static int deleteAll(Class<?> clazz) {
		// With no conditions every row of the table is deleted.
		return  DataSupport.deleteAll(clazz);
	}
	

	/**
	 * 获取指定表的第一条记录
	 * @param clazz 数据库表实体类
	 * @return 数据库表的实体类实例
	 */
	public static DataSupport queryFirst(Class<? extends DataSupport> clazz){
		return DataSupport.findFirst(clazz);
	}
	
	/**
	 * 获取指定表的最后一条记录
	 * @param clazz 数据库表实体类
	 * @return 数据库表的实体类实例
	 */
	public static DataSupport queryLast(Class<? extends DataSupport> clazz) {
		return DataSupport.findLast(clazz);
	}
	
	/**
	 * 根据记录的ID获取指定表的记录
	 * @param clazz	数据库表实体类
	 * @param id 记录的id
	 * @return 数据库表的实体类实例
	 */
	public static DataSupport query(Class<? extends DataSupport> clazz, long id) {
		return DataSupport.find(clazz, id);
	}
	
	/**
	 * 获取指定表的全部记录
	 * @param clazz 数据库表实体类
	 * @return 数据库表的实体类实例
	 */
	public static List<? extends DataSupport> queryAll(Class<? extends DataSupport> clazz) {
		return DataSupport.findAll(clazz);
	}
	
	/**
	 * 根据记录的ID获取指定表的记录
	 * @param clazz		数据库表实体类
	 * @param ids	要查询的记录的ID
	 * @return 数据库表的实体类实例
	 */
	public static List<? extends DataSupport> queryAll(Class<? extends DataSupport> clazz, long[] ids) {
		return DataSupport.findAll(clazz, ids);
	}
	
	
	/**
	 * 根据指定的条件、排序、分页参数获取指定表的数据
	 * @param clazz	数据库表实体类
	 * @param wheleArgu 查询条件
	 * @param wheleSel 查询条件参数
	 * @param order 排序，如 "date asc/desc"
	 * @return 数据库表的实体类实例列表
	 */
	public static List<? extends DataSupport> queryAll(Class<? extends DataSupport> clazz,String wheleArgu,String wheleSel,
			String order,String select,int limit,int offset){
		// where() gets exactly one argument, so wheleArgu may hold only one ? placeholder.
		// Example: "type = ?", "1", limit 10, offset 20 returns matching rows 21 to 30 in the
		// given order.
		return DataSupport.select(select).where(wheleArgu, wheleSel).order(order).limit(limit).offset(offset).find(clazz);
	}
	
	
}
