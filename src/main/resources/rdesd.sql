create table t_rdesd_yfxmxx (fid bigint primary key, fgjyslx varchar(50), fgjysz bigint, fysxmdx varchar(50));
create table t_rdesd_yfxm_costcenter (fpkid bigint primary key, fid bigint, fbasedataid bigint);
