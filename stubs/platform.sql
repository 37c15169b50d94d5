-- Stand-in for the platform's tables that the permission upgrade reads and writes.
create table bos_devportal_bizapp (id varchar(36), number varchar(50));
create table t_perm_userpermdetail (fentitytypeid varchar(50), fpermitemid varchar(36), fbizappid varchar(36));
create table t_perm_rolepermdetial (fentitytypeid varchar(50), fpermitemid varchar(36), fbizappid varchar(36));
create table t_perm_disfunperm (fentitytypeid varchar(50), fpermitemid varchar(36), fbizappid varchar(36));
create table t_perm_bizroleperm (fentitytypeid varchar(50), fpermitemid varchar(36), fbizappid varchar(36));
create table t_perm_bizroledisperm (fentitytypeid varchar(50), fpermitemid varchar(36), fbizappid varchar(36));
