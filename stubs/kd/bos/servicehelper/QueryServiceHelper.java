package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the platform's query helper: selects the given fields from the table named like the
 * entity, the filters joined with and, their values as parameters.
 */
public class QueryServiceHelper {
	public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
		String[] fields = selectFields.split(",");
		StringBuilder sql = new StringBuilder("select ").append(selectFields).append(" from ").append(entityName);
		Object[] params = new Object[filters.length];
		for (int i = 0; i < filters.length; i++) {
			sql.append(i == 0 ? " where " : " and ").append(filters[i].getProperty()).append(' ')
					.append(filters[i].getCP()).append(" ?");
			params[i] = filters[i].getValue();
		}
		return DB.query(DBRoute.of("sys"), sql.toString(), params, rs -> {
			DynamicObjectCollection rows = new DynamicObjectCollection();
			while (rs.next()) {
				Map<String, Object> values = new HashMap<>();
				for (int i = 0; i < fields.length; i++) {
					values.put(fields[i].trim(), rs.getObject(i + 1));
				}
				rows.add(new DynamicObject(values));
			}
			return rows;
		});
	}
}
