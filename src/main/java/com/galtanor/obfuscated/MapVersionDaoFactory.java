/*
 * Abstracts creation of map version stores; callers obtain one through createDao.
 */
package com.galtanor.obfuscated;

public  interface MapVersionDaoFactory {

	MapVersionDao createDao();

}
