package com.lanvonix.common.db;

import android.content.ContentValues;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Thin wrapper over LitePal's DataSupport. Most methods forward their arguments directly.
 */
public class DbUtils {
    private static DbUtils dbUtils;

    /**
     * 获取当前类的实例
     * @return 当前类的实例
     */
    public static DbUtils getInstense(){
        // Created on the first call; later calls return the same instance.
        if (dbUtils==null){
            dbUtils=new DbUtils();
        }
        return dbUtils;
    }

    /**
     *保存一个数据对象到数据库中
     * @param dataSupport 需要保存的数据对象
     */
    public boolean Save(DataSupport dataSupport){
       return dataSupport.save();
    }

    /**
     * 保存或者更新一个数据对象到数据库中
     * @param object 需要保存的数据对象;
     * @param conditions 筛选的条件可以添加多个;
     */
    public void SaveOrUpData(Object object,String... conditions){

        // Inserts when no row matches the conditions; otherwise it overwrites the first matching
        // row with this object's fields. The cast sits outside the try, so an object that is not a
        // DataSupport throws ClassCastException to the caller.
        DataSupport dataSupport= (DataSupport) object;
        int id=-1;
        try {
            Class modelClass=Class.forName(object.getClass().getName());
            // Uses the LitePal where form: the first string is the clause with ? placeholders and
            // the rest are its arguments, e.g. ("videoId = ?", "42").
            List<Object> list= FindAll(modelClass,conditions);
            // Only the first match is updated; any further matches are left as they are.
            if (list.size()>0){
                Object row=list.get(0);
                Class rowClass=row.getClass();
                // getDeclaredMethod finds only methods declared on the row's own class, not
                // inherited ones. Each model must therefore declare getId returning an int, as
                // RecordVideoInfo does.
                Method method=rowClass.getDeclaredMethod("getId");
                method.setAccessible(true);
                id= (int) method.invoke(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 marks "no existing row found".
        if (id==-1){
            Save(dataSupport);
        }else {
            UpData(dataSupport,id);

        }
    }
    /**
     *保存多个数据对象到数据库中
     * @param dataSupports 需要保存的数据对象集合
     */
    public <T extends DataSupport> void SaveAll(Collection<T> dataSupports){
        DataSupport.saveAll(dataSupports);
    }






    /**
     * 通过给定的id查询相应的数据对象并放回
     * @param modelClass 需要查询的类
     * @param id 给定的id
     * @param <T> 需要查询的类型
     * @return 包含数据的类
     */
    public  <T> T Find(Class<T> modelClass,long id){
        return DataSupport.find(modelClass,id);
    }

    /**
     * 查询该类型数据中的第一条
     * @param modelClass 需要查询的类
     * @param <T> 需要查询的类型
     * @return 包含数据的类
     */
    public  <T> T FindFirst(Class<T> modelClass){
        return DataSupport.findFirst(modelClass);
    }

    /**
     * 通过给定的id查询相应的数据对象并放回list
     * @param modelClass 需要查询的类
     * @param ids 给定的id
     * @param <T> 需要查询的类型
     * @return 包含数据的类
     */
    public <T> List<T> FindAll(Class<T> modelClass,long[] ids){
        return DataSupport.findAll(modelClass,ids);
    }

    /**
     * 查询该类型数据中
     * @param modelClass 需要查询的类
     * @param <T> 需要查询的类型
     * @return 包含数据的类
     */
    public <T> List<T> FindAll(Class<T> modelClass){
        return DataSupport.findAll(modelClass);
    }
    /**
     * 查询该类型数据中
     * @param modelClass 需要查询的类
     * @param <T> 需要查询的类型
     * @return 包含数据的类
     */
    public <T> List<T> FindAll(Class<T> modelClass,String... conditions){
        return DataSupport.where(conditions).find(modelClass);
    }
    /**
     * 查询该类型数据中
     * @param modelClass 需要查询的类
     * @param <T> 需要查询的类型
     * @return 包含数据的类
     */
    public <T> List<T> FindAll(Class<T> modelClass,String[] selectStr,String... conditions){

        return DataSupport.select(selectStr).where(conditions).find(modelClass);
    }








    /**
     * 根据给定id更新数据对象
     * @param modelClass 需要更新的数据对象
     * @param values 包含需要更新的数据
     * @param id 需要更新的数据id
     * @return 0表示更新失败
     */
    public int UpData(Class<?> modelClass, ContentValues values, long id){
        return DataSupport.update(modelClass,values,id);
    }

    /**
     * 根据给定id更新数据对象
     * @param dataSupport 需要更新的数据对象
     * @param id 需要更新的数据id
     * @return 0表示更新失败
     */
    public int UpData(DataSupport dataSupport, long id){
        return dataSupport.update(id);
    }

    /**
     * 根据给定条件更新数据对象
     * @param modelClass 需要更新的数据对象
     * @param values 包含需要更新的数据
     * @param conditions 筛选的数据id
     * @return 0表示更新失败
     */
    public int UpDateAll(Class<?> modelClass, ContentValues values,String... conditions){
        return DataSupport.updateAll(modelClass,values,conditions);
    }






    /**
     * 通过给定的id删除相应的数据对象
     * @param modelClass 需要删除的类
     * @param id 给定的id
     * @return 删除的行数
     */
    public int Delete(Class<?> modelClass,long id){
        return DataSupport.delete(modelClass,id);
    }

    public int Delete(DataSupport dataSupport){
        return dataSupport.delete();
    }

    public int DeleteAll(Class<?> modelClass,String... conditions){
        return DataSupport.deleteAll(modelClass,conditions);
    }

    public int DeleteAll(Class<?> modelClass){
        return DataSupport.deleteAll(modelClass);
    }

}
